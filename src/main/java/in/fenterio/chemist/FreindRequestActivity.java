/*
 * Loads pending friend-request rows for the signed-in user from the local SQLite table tbl_user
 * and shows them in a RecyclerView through friendrequstadapter. Every column of each row goes into
 * its own list, and all sixteen lists are passed to the adapter together. A swipe in either
 * direction removes a row through the adapter. The static act and mRecyclerView fields expose this
 * instance to other code until it is destroyed. Pressing back stores a flag in the shared
 * preferences and returns the stored "sizecount" value to the caller.
 */
package in.fenterio.chemist;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.Adapters.friendrequstadapter;

import java.util.ArrayList;

/**
 * Raw types and unused members are warnings silenced for the whole class.
 */
@SuppressWarnings({ "rawtypes", "unused" })
public class FreindRequestActivity extends AppCompatActivity {
    // Holds the live instance for code outside this class. It is set in onCreate and cleared in
    // onDestroy.
    public static AppCompatActivity act = null;

    Context context;
    SharedPreferences pref;
    SharedPreferences.Editor edit;
    String name = "", sign_in_check = "";
    ArrayList<String> chemstatus = new ArrayList<>();
    ArrayList<String> chemid = new ArrayList<>();

    // Recreated empty on every onCreate, so any ids left by an earlier instance are dropped.
    public static ArrayList<String> chemfilterId;
    String Empl_id = "", Employee_id_to = "";
    friendrequstadapter adapter;
    String sessionidtocheck = "";
    public static RecyclerView mRecyclerView;
    private static final int REQUEST_PERMISSION_NOTIF = 1;
    private RecyclerView.LayoutManager mLayoutManager;
    public static ListView listView;

    public static ListView lvNotifivations;

    String userIdtocheck;
    ActionBar actionBar;

    ArrayList<String> alChemistName;
    ArrayList<String> alTextWithChemist;
    ArrayList<String> chemlon;
    ArrayList<String> chemImei;
    ArrayList<String> chemRegId;
    ArrayList<String> chemmobno;
    ArrayList<String> chemlat;
    ArrayList<String> chemflag;
    ArrayList<String> chemownmobile;
    ArrayList<String> chemfromimei, chemempidto;
    ArrayList<String> sessionid, NotificationID, ALLMESSAGE, storedID, CallSetOrder;
    String status;
    String useridtosave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status bar colouring exists only from API 21, so older devices keep the theme's default
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.my_statusbar_color));
        }
        // requestFeature must run before setContentView; once content has been added the window
        // rejects new features.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_freind_request);

        DBAdapter.init(FreindRequestActivity.this);
        this.act=this;
        context = this;
        pref = getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        edit = pref.edit();
        chemfilterId = new ArrayList<>();
        Intent in = getIntent();
        name = pref.getString("STAFFname", "");
        String fromImeiBackground = pref.getString("fromImei", "");
        String frndMessage1Background = pref.getString("message", "");
        DBAdapter helper = new DBAdapter();
        SQLiteDatabase dbuser = helper.open();
        // The rows of this query are not read; the cursor is closed right after it is opened.
        Cursor cursor = dbuser.rawQuery(" select * from tbl_gst_user", null);
        cursor.close();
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
        storedID = new ArrayList<>();
        CallSetOrder = new ArrayList<>();
        alChemistName.clear();
        alTextWithChemist.clear();
        sign_in_check = pref.getString("sign_in_check", "");
        useridtosave = pref.getString("user_id_signin", "");
        // The saved sign-in id is matched against session_id, and only rows flagged
        // check_new='yes' are taken. With no saved id the argument is "", so only rows with an
        // empty session_id match.
        Cursor selectcursor = dbuser.rawQuery(" select * from tbl_user where session_id=? and check_new='yes';", new String[]{useridtosave});
        if (selectcursor != null) {
            // Each row adds one entry to every list, so all the lists keep the same length, and
            // index i in any list belongs to row i.
            while (selectcursor.moveToNext()) {
                // Each row overwrites this, so it ends up holding the last row's session_id. The
                // WHERE clause makes that equal to useridtosave whenever at least one row was
                // found.
                sessionidtocheck = selectcursor.getString(selectcursor.getColumnIndex("session_id"));
                storedID.add(selectcursor.getString(selectcursor.getColumnIndex("_id")));
                alChemistName.add(selectcursor.getString(selectcursor.getColumnIndex("user_name")));
                alTextWithChemist.add(selectcursor.getString(selectcursor.getColumnIndex("user_message")));
                chemImei.add(selectcursor.getString(selectcursor.getColumnIndex("user_imei")));
                chemmobno.add(selectcursor.getString(selectcursor.getColumnIndex("mobile_no")));
                chemRegId.add(selectcursor.getString(selectcursor.getColumnIndex("reg_id")));
                chemlat.add(selectcursor.getString(selectcursor.getColumnIndex("lat")));
                chemlon.add(selectcursor.getString(selectcursor.getColumnIndex("lon")));
                chemflag.add(selectcursor.getString(selectcursor.getColumnIndex("flag")));
                chemownmobile.add(selectcursor.getString(selectcursor.getColumnIndex("own_mobile_no")));
                chemfromimei.add(selectcursor.getString(selectcursor.getColumnIndex("from_imei")));
                chemempidto.add(selectcursor.getString(selectcursor.getColumnIndex("emp_id")));
                NotificationID.add(selectcursor.getString(selectcursor.getColumnIndex("notification_id")));
                CallSetOrder.add(selectcursor.getString(selectcursor.getColumnIndex("call_set_order")));
                ALLMESSAGE.add(selectcursor.getString(selectcursor.getColumnIndex("all_message")));
            }
            selectcursor.close();
        }
        userIdtocheck = pref.getString("user_id", "");
        mRecyclerView = (RecyclerView) FreindRequestActivity.this.findViewById(R.id.lvfreindreqlist);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The lists are positional arguments, so their order here must match the adapter's
        // constructor. The lists themselves are passed, not copies, so a removal through the
        // adapter affects the same data.
        adapter = new friendrequstadapter(context, alChemistName, alTextWithChemist, chemImei, chemRegId,
                 chemmobno, chemlat, chemlon, chemflag, chemownmobile, name, chemfromimei, chemempidto,NotificationID,CallSetOrder,ALLMESSAGE,storedID);
        mRecyclerView.setAdapter(adapter);
        // Runs after setAdapter, because the swipe callback reads the adapter back from
        // mRecyclerView.
        setUpItemTouchHelper();
    }

    @Override
    public void onBackPressed() {
        // apply() writes in the background, so the flag may not be on disk yet when the caller
        // resumes.
        edit.putBoolean("isfrndornotbackpressed", true);
        edit.apply();
        String frndorNotifacationSize = pref.getString("sizecount", "");
        Intent in = new Intent();
        in.putExtra("MyData", frndorNotifacationSize);
        // The result code is 1, not RESULT_OK (-1), so the caller must test for 1. For example, a
        // stored sizecount of "3" arrives as extra MyData "3"; with none stored it is "".
        setResult(1, in);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The static is cleared only if it still belongs to this activity, so a newer instance
        // that has already replaced it keeps its reference.
        if (mRecyclerView != null && mRecyclerView.getContext() == this) {
            mRecyclerView = null;
        }
        if (act == this) {
            act = null;
        }
        super.onDestroy();
    }

    private void setUpItemTouchHelper() {

        // A drag direction of 0 turns dragging off; LEFT and RIGHT both count as a swipe.
        ItemTouchHelper.SimpleCallback simpleItemTouchCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // Returning false rejects every move; only swipes are handled.
                return false;
            }
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // Swiping a row removes it from the adapter
                int position = viewHolder.getAdapterPosition();
                // Reads the adapter from the static view, which refers to this activity's list
                // while it is alive.
                friendrequstadapter ab=(friendrequstadapter)mRecyclerView.getAdapter();
                ab.remove(position);
            }
        };
        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(simpleItemTouchCallback);
        mItemTouchHelper.attachToRecyclerView(mRecyclerView);
    }
}
