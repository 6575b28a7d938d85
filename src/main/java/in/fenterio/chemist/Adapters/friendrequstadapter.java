/*
 * Shows a list of pending requests, each row with a name and a message, and acts on the user's
 * choice to accept, reject or delete one. The adapter keeps parallel lists with one entry per row.
 * A click reads that row's values from them and posts a form to one of two PHP endpoints in a
 * LongOperation background task. It then deletes the matching tbl_user row from the local database
 * and recounts the user's rows still marked new. That count updates a badge TextView held as a
 * static field on whichever screen the stored flag names, and removeEntry drops the row from the
 * lists before the list is rebound. The task picks how to encode its parameters from the adapter
 * fields check and accept, so each handler sets them just before calling execute.
 */
package in.fenterio.chemist.Adapters;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import in.fenterio.chemist.Chemist.SearchChemistActivity;
import in.fenterio.chemist.Constants;
import in.fenterio.chemist.DBAdapter;
import in.fenterio.chemist.Deliveryperson.DeliveryPersonActivity;
import in.fenterio.chemist.DelsalestaffnotiActivity;
import in.fenterio.chemist.FreindRequestActivity;
import in.fenterio.chemist.OrderConnectionTrackerActivity;
import in.fenterio.chemist.OrderConnectionTrackerForChemistActivity;
import in.fenterio.chemist.R;
import in.fenterio.chemist.orderconnectiontrackeractivityforsalespers;
import in.fenterio.chemist.utils.Internet;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * RecyclerView adapter whose row i is described by entry i of each list. The click handlers find
 * their row through the position stored as the button's view id, so all lists must stay the same
 * length and shrink together.
 */
public class friendrequstadapter extends RecyclerView.Adapter<friendrequstadapter.ViewHolder>
{
    /**
     * Must be an AppCompatActivity, because onBindViewHolder casts it to read the activity's
     * intent. It also supplies the inflater, the preferences, the notification service and the
     * toast context.
     */
    Context ctx;
    ViewHolder holder;
    /**
     * Names shown in tvChemistName. Its size is the item count, so every other list must be at
     * least this long.
     */
    ArrayList<String> alChemistName;
    /**
     * Message text per row. The phrases it contains decide whether the accept and cancel buttons
     * appear and which pair of handlers they get.
     */
    ArrayList<String> alTextWithChemist;
    /**
     * Order-call value per row. A non-empty entry makes an accepted friend request send
     * withorder=yes along with ORDER_CALL.
     */
    ArrayList<String> callSetOrder;
    String Strcallsetorder="";
    /**
     * Set from the checkstatus key of the server reply by LongOperation, on its background thread.
     */
    String checkstatus="";
    /**
     * Holds "yes", "no" or "delete". When check is not "1", LongOperation reads it to choose the
     * keys the params are sent under.
     */
    String accept;
    String Notificationto="";
    String Employee_id_from="";
    /**
     * Owner mobile and contact mobile per row, read by the staff handlers and posted to
     * owna_response.php.
     */
    ArrayList<String> chemownmobile;
    ArrayList<String> chemmobno;
    String sign_in_check="";
    String withorder="";
    String empl_id;
    String mobileno,ownmobileno;
    String owner_name;
    String email;
    String longitude;
    String latitude;
    String regId;
    String register;

    /**
     * Notification id per row, sent as noti_id by all four click handlers and by remove.
     */
    ArrayList<String> notificationIDtosend;
    /**
     * Handle to the zomed_pref preferences file, reopened on every bind.
     */
    SharedPreferences pref;
    SharedPreferences.Editor edit;
    String drug_license_no;
    String pin_no;
    String Name;
    /**
     * Latitude, longitude, flag, imei and reg id per row, all read only by the staff-adding
     * handlers.
     */
    ArrayList<String> chemlat;
    ArrayList<String> chemlon;
    ArrayList<String> chemflag;
    String address;
    ArrayList<String> chemImei;
    ArrayList<String> chemRegId;
    ArrayList<String> chemfilterId;
    /**
     * Target employee id per row, sent as employee_id_to in friend-request decisions.
     */
    ArrayList<String> chemempidto;
    String decision="";
    String IMEI;
    /**
     * The sendpush.php endpoint, used for friend-request decisions and for deletes from remove.
     */
    String serverURL="";
    String Staffname="";
    String sendtoimei="";
    String sendfrom="";
    /**
     * Sent as the flag parameter. It is set to "2" before friend-request decisions and deletes.
     */
    String flag="";
    String message="";
    String Employee_id_to;
    /**
     * Local database _id of each row's tbl_user record, used to delete that record once a decision
     * is made.
     */
    ArrayList<String> storedID;
    String useridtosave="";
    /**
     * Set to "1" for staff decisions and "2" otherwise. LongOperation.doInBackground reads it to
     * choose between the two key layouts.
     */
    String check="";
    String password="";
    /**
     * The owna_response.php endpoint, used for staff decisions. It differs from serverURL above
     * only by letter case.
     */
    String serverUrl="";
    /**
     * Selects which screen's badge is refreshed after a change: "1", "2", "3" or "4". A value that
     * none of the handlers test updates no badge.
     */
    String flagtocheck="";
    /**
     * Imei of the sender per row, sent as sendtoimei in friend-request decisions.
     */
    ArrayList<String> chemfromimei;

    /**
     * The lists are stored by reference, so removeEntry also shrinks the lists the caller passed
     * in.
     */
    public friendrequstadapter(Context ctx,ArrayList<String> alChemistName,ArrayList<String> alTextWithChemist,ArrayList<String> chemImei,ArrayList<String> chemRegId,ArrayList<String> chemmobno,ArrayList<String> chemlat,ArrayList<String> chemlon,ArrayList<String> chemflag,ArrayList<String> chemownmobile,String register,ArrayList<String> chemfromimei,ArrayList<String> chemempidto,ArrayList<String> notificationID, ArrayList<String> callSetOrder ,ArrayList<String> alMsg,ArrayList<String> storedid )
    {
        super();
        this.ctx=ctx;
        this.alChemistName=alChemistName;
        this.alTextWithChemist=alTextWithChemist;
        this.chemImei=chemImei;
        this.chemmobno=chemmobno;
        this.chemlat=chemlat;
        this.chemRegId=chemRegId;
        this.chemlon=chemlon;
        this.chemflag=chemflag;
        this.chemownmobile=chemownmobile;
        this.storedID=storedid;
        this.chemfromimei=chemfromimei;
        this.chemempidto=chemempidto;
        this.notificationIDtosend=notificationID;
        this.callSetOrder=callSetOrder;

    }

    @Override
    public int getItemCount()
    {
        // The row count comes from the name list alone.
        return alChemistName.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int i)
    {
        // Inflates frndreqactivityxml without attaching it to the parent, because the RecyclerView
        // attaches each row itself.
        LayoutInflater inflater=(LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v=inflater.inflate(R.layout.frndreqactivityxml,parent,false);
        ViewHolder holder=new ViewHolder(v);

        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int i)
    {
        Intent intent=((AppCompatActivity)ctx).getIntent();
        intent.getStringExtra("message");
        intent.getStringExtra("ntregId");
        intent.getStringExtra("ntimei");
        intent.getStringExtra("ntlat");
        intent.getStringExtra("ntlon");
        intent.getStringExtra("ntflag");
        // Preferences are re-read on each bind, so a change made elsewhere shows up the next time
        // a row is bound.
        pref=ctx.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        edit=pref.edit();
        sign_in_check=pref.getString("sign_in_check","");
        useridtosave=pref.getString("user_id_signin","");
        // Both endpoint URLs are built from Constants.urlAll on each bind.
        serverURL= Constants.urlAll+ "sendpush.php";
        serverUrl=Constants.urlAll+ "owna_response.php";
        password=pref.getString("ntpassword","");
        // When sign_in_check is "1" the screen flag comes from flagtodetect, otherwise from
        // Cont_Flag. For example, a signed-in user whose flagtodetect is "4" refreshes the chemist
        // tracker and search badges.
        if(sign_in_check.equals("1"))
        {
            flagtocheck=pref.getString("flagtodetect","");
        }
        else
        {
            flagtocheck=pref.getString("Cont_Flag","");
        }

        flag="2";
        sign_in_check=pref.getString("sign_in_check","");//flag for checking signIn or contact
        Employee_id_from=pref.getString("user_id_signin","");
        ownmobileno=pref.getString("o_mobile_no","");
        mobileno=pref.getString("owner_mobile_no","");
        Name=pref.getString("save_shop_name","");
        holder.tvChemistName.setTextSize(24);
        holder.tvChemistName.setText(alChemistName.get(i));
        // The row position is stored as the id of both buttons. The click handlers read it back
        // with getId to index the lists, which is why the ids must be reassigned after a removal.
        holder.tvAccept.setId(i);
        holder.tvCancel.setId(i);
        holder.tvTextForChemist.setTextSize(14);

        // Holds the text of the row being bound. The listener below reads this field when clicked,
        // not the value it had at bind time.
        register=alTextWithChemist.get(i);
        FreindRequestActivity.mRecyclerView.setId(i);
        // Each bind sets a new click listener on the RecyclerView itself, replacing the one set
        // before.
        FreindRequestActivity.mRecyclerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Only texts containing the registered-under-owner phrase open
                // DelsalestaffnotiActivity. isnotcalled is committed before the start, so the new
                // screen can read it.
                if(register.contains("Registered For This Application Under Owner"))
                {
                    Intent i=new Intent(ctx,DelsalestaffnotiActivity.class);
                    // CLEAR_TOP together with SINGLE_TOP reuses an instance of that activity
                    // already on the back stack instead of stacking a new one.
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    edit.putBoolean("isnotcalled",true);
                    edit.commit();
                    ctx.startActivity(i);
                }
            }
        });

        // The button bar shows for the four request phrases. Any other text gets no buttons.
        if(register.contains("Friend Request Sent By")||register.contains("Do You Want To Add This Sales/Delivery Person?")||register.contains("Do You Want To Add This Staff Person?")||register.contains("he can place order to you")){
            holder.llAcceptCancel.setVisibility(View.VISIBLE);
        }
        else{
            holder.llAcceptCancel.setVisibility(View.GONE);
        }
        holder.tvTextForChemist.setText(alTextWithChemist.get(i));
        // Texts without either staff-adding phrase get friend-request handlers that post to
        // sendpush.php. The else branch handles staff additions through owna_response.php.
        if(!register.contains("Do You Want To Add This Sales/Delivery Person?")&&!register.contains("Do You Want To Add This Staff Person?"))
        {
            holder.tvAccept.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // Position of the clicked row, taken from the id set at bind time.
                    int id = view.getId();
                    // check and accept must be set before execute, because doInBackground reads
                    // them from the adapter to choose the keys.
                    check = "2";
                    Staffname = alChemistName.get(id);
                    message = "Friend request accepted by :" + Staffname;
                    sendtoimei = chemfromimei.get(id);
                    Employee_id_to = chemempidto.get(id);
                    Notificationto = notificationIDtosend.get(id);
                    Strcallsetorder = callSetOrder.get(id);
                    accept = "yes";

                    // Example: an order-call value "12" sends withorder=yes and ORDER_CALL=12. An
                    // empty value sends withorder=no and leaves ORDER_CALL out, since empty params
                    // are skipped.
                    if (!Strcallsetorder.equals("")) {
                        withorder = "yes";
                    } else {
                        withorder = "no";
                    }
                    // Ten values in this order: URL, target imei, message, flag, accept, target
                    // and source employee ids, order call, withorder and notification id.
                    // doInBackground maps each position to a fixed key.
                    new LongOperation().execute(serverURL, sendtoimei, message, flag, accept, Employee_id_to, Employee_id_from, Strcallsetorder, withorder, Notificationto);

                    // The local record is deleted at once, without waiting for the server reply.
                    SQLiteDatabase database = DBAdapter.open();
                    database.execSQL("delete from tbl_user where _id=?;", new Object[]{storedID.get(id)});
                    // Counts the current user's rows still marked check_new='yes' after the
                    // delete, and this count drives the badge. Example: with three new rows,
                    // deleting one shows 2, and deleting the last hides the badge.
                    Cursor curcount = database.rawQuery(" select * from tbl_user where session_id=? and check_new='yes';", new String[]{useridtosave});
                    int count = curcount.getCount();
                    // Flag "1" updates the OrderConnectionTrackerActivity badge. Flag "4" updates
                    // both the chemist tracker and the SearchChemistActivity badges, each in its
                    // own try so that a failure on one screen does not skip the other.
                    if (flagtocheck.equals("1")) {
                        if (count == 0) {
                            OrderConnectionTrackerActivity.tvcounterfrnd.setVisibility(View.GONE);
                        } else {
                            OrderConnectionTrackerActivity.tvcounterfrnd.setText(String.valueOf(count));
                        }
                    } else if (flagtocheck.equals("4")) {
                        try {
                            if (count == 0) {
                                try {
                                    OrderConnectionTrackerForChemistActivity.tvcounterfrnd.setVisibility(View.GONE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    SearchChemistActivity.tvcounterfrnd.setVisibility(View.GONE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                try {
                                    OrderConnectionTrackerForChemistActivity.tvcounterfrnd.setText(String.valueOf(count));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    SearchChemistActivity.tvcounterfrnd.setText(String.valueOf(count));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // The entry is removed at the same index from every list the adapter holds. The
                    // whole list is then rebound, which also reassigns the button ids to the new
                    // positions.
                    removeEntry(id);
                    notifyDataSetChanged();

                }

            });
            holder.tvCancel.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view)
                {
                    int id = view.getId();
                    check = "2";
                    Staffname = alChemistName.get(id);
                    // The message names the row's own person and is sent as the push text.
                    message = "Friend request rejected by :" + Staffname;
                    sendtoimei = chemfromimei.get(id);
                    Employee_id_to = chemempidto.get(id);
                    Notificationto = notificationIDtosend.get(id);
                    accept = "no";
                    // Eight values: the acceptance list without the order call and withorder. This
                    // puts the notification id at index 7, where the "no" branch of doInBackground
                    // expects it.
                    new LongOperation().execute(serverURL, sendtoimei, message, flag, accept,Employee_id_to,Employee_id_from,Notificationto);
                    SQLiteDatabase database = DBAdapter.open();
                    database.execSQL("delete from tbl_user where _id=?;", new Object[]{storedID.get(id)});
                    Cursor curcount = database.rawQuery(" select * from tbl_user where session_id=? and check_new='yes';", new String[]{useridtosave});
                    int count = curcount.getCount();
                    if (flagtocheck.equals("1")) {
                        if (count == 0) {
                            OrderConnectionTrackerActivity.tvcounterfrnd.setVisibility(View.GONE);
                        } else {
                            OrderConnectionTrackerActivity.tvcounterfrnd.setText(String.valueOf(count));
                        }
                    } else if (flagtocheck.equals("4")) {
                        try {
                            if (count == 0) {
                                try {
                                    OrderConnectionTrackerForChemistActivity.tvcounterfrnd.setVisibility(View.GONE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    SearchChemistActivity.tvcounterfrnd.setVisibility(View.GONE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                try {
                                    OrderConnectionTrackerForChemistActivity.tvcounterfrnd.setText(String.valueOf(count));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    SearchChemistActivity.tvcounterfrnd.setText(String.valueOf(count));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    removeEntry(id);
                    notifyDataSetChanged();
                }
            });

        }
        else
        {

            holder.tvAccept.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view)
                {
                    int id = view.getId();
                    // Staff handler: check "1" selects the staff key layout, here with decision
                    // "yes".
                    check="1";
                    decision="yes";
                    String imei = chemImei.get(id);
                    String mobile = chemmobno.get(id);
                    String regid = chemRegId.get(id);
                    String flag = chemflag.get(id);
                    String lat = chemlat.get(id);
                    String lon = chemlon.get(id);
                    String owna = chemownmobile.get(id);
                    FreindRequestActivity.mRecyclerView.setId(id);
                    sendtoimei = chemfromimei.get(id);
                    Employee_id_to = chemempidto.get(id);
                    Notificationto = notificationIDtosend.get(id);
                    Staffname = alChemistName.get(id);

                    // Without a connection nothing is sent, the local row is kept and the list is
                    // unchanged, so the user can try again.
                    if(Internet.checkConnection(ctx))
                    {
                        // Twelve values in this order: URL, name, mobile, reg id, imei, lat, lon,
                        // flag, decision, owner mobile, password and notification id. The order
                        // must match the check "1" branch of doInBackground.
                        new LongOperation().execute(serverUrl, Staffname, mobile, regid, imei, lat, lon, flag,decision,owna,password,Notificationto);
                        SQLiteDatabase database = DBAdapter.open();
                        database.execSQL("delete from tbl_user where _id=?;", new Object[]{storedID.get(id)});
                        Cursor curcount = database.rawQuery(" select * from tbl_user where session_id=? and check_new='yes';", new String[]{useridtosave});
                        int count = curcount.getCount();
                        if (flagtocheck.equals("1")) {
                            if (count == 0) {
                                OrderConnectionTrackerActivity.tvcounterfrnd.setVisibility(View.GONE);
                            } else {
                                OrderConnectionTrackerActivity.tvcounterfrnd.setText(String.valueOf(count));
                            }

                        } else if (flagtocheck.equals("4")) {
                            if (count == 0) {
                                try {
                                    OrderConnectionTrackerForChemistActivity.tvcounterfrnd.setVisibility(View.GONE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    SearchChemistActivity.tvcounterfrnd.setVisibility(View.GONE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                try {
                                    OrderConnectionTrackerForChemistActivity.tvcounterfrnd.setText(String.valueOf(count));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    SearchChemistActivity.tvcounterfrnd.setText(String.valueOf(count));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else if (flagtocheck.equals("2")) {
                            try {
                                if (count == 0) {
                                    try {
                                        orderconnectiontrackeractivityforsalespers.tvcounterfrnd.setVisibility(View.GONE);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    try {
                                        orderconnectiontrackeractivityforsalespers.tvcounterfrnd.setText(String.valueOf(count));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        removeEntry(id);
                        notifyDataSetChanged();

                    }
                    else
                    {
                        // Only a toast is shown. The local record and the list are left untouched.
                        Toast.makeText(ctx,"No internet Connection",Toast.LENGTH_SHORT).show();
                    }

                }

            });
            holder.tvCancel.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view)
                {

                    int id = view.getId();
                    check = "1";
                    String imei = chemImei.get(id);
                    String mobile = chemmobno.get(id);
                    String regid = chemRegId.get(id);
                    String flag = chemflag.get(id);
                    String lat = chemlat.get(id);
                    String lon = chemlon.get(id);
                    String owna = chemownmobile.get(id);
                    Staffname = alChemistName.get(id);
                    sendtoimei = chemfromimei.get(id);
                    Employee_id_to = chemempidto.get(id);
                    Notificationto = notificationIDtosend.get(id);
                    // Sends the same twelve-value layout as acceptance, with decision "no".
                    decision = "no";

                    // This request is sent without a connectivity check. A failed request is only
                    // reported by LongOperation's toast.
                    new LongOperation().execute(serverUrl, Staffname, mobile, regid, imei, lat, lon, flag,decision,owna,password,Notificationto);
                    SQLiteDatabase database = DBAdapter.open();
                    database.execSQL("delete from tbl_user where _id=?;", new Object[]{storedID.get(id)});
                    Cursor curcount = database.rawQuery(" select * from tbl_user where session_id=? and check_new='yes';", new String[]{useridtosave});
                    int count = curcount.getCount();
                    // In this handler, flag "1" also refreshes the SearchChemistActivity badge
                    // along with the order tracker one, each in its own try.
                    if (flagtocheck.equals("1")) {
                        try {
                            if (count == 0) {
                                try {
                                    OrderConnectionTrackerActivity.tvcounterfrnd.setVisibility(View.GONE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    SearchChemistActivity.tvcounterfrnd.setVisibility(View.GONE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                try {
                                    OrderConnectionTrackerActivity.tvcounterfrnd.setText(String.valueOf(count));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    SearchChemistActivity.tvcounterfrnd.setText(String.valueOf(count));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (flagtocheck.equals("4")) {
                        try {
                            if (count == 0) {
                                try {
                                    OrderConnectionTrackerForChemistActivity.tvcounterfrnd.setVisibility(View.GONE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    SearchChemistActivity.tvcounterfrnd.setVisibility(View.GONE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                try {
                                    OrderConnectionTrackerForChemistActivity.tvcounterfrnd.setText(String.valueOf(count));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    SearchChemistActivity.tvcounterfrnd.setText(String.valueOf(count));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    removeEntry(id);
                    notifyDataSetChanged();
                }
            });
        }

    }

    /** All fourteen lists shrink at the same index, which keeps them aligned for the rows that follow. */
    private void removeEntry(int index)
    {
        alChemistName.remove(index);
        alTextWithChemist.remove(index);
        notificationIDtosend.remove(index);
        chemempidto.remove(index);
        chemfromimei.remove(index);
        callSetOrder.remove(index);
        chemImei.remove(index);
        chemmobno.remove(index);
        chemRegId.remove(index);
        chemflag.remove(index);
        chemlat.remove(index);
        chemlon.remove(index);
        chemownmobile.remove(index);
        storedID.remove(index);
    }

    /**
     * Deletes a row by adapter position without an accept or reject decision. Positions outside 0
     * to size-1 do nothing at all, so no request is sent and nothing is deleted.
     */
    public void remove(int position)
    {
        if(position >=0  && position < alChemistName.size())
        {
            SQLiteDatabase database = DBAdapter.open();
            check="2";
            flag="2";
            accept="delete";
            Notificationto=notificationIDtosend.get(position);
            // Four values: URL, flag "2", accept "delete" and notification id, matching the
            // "delete" branch. For notification id 7 the body becomes
            // "&flag=2&accept=delete&noti_id=7".
            new LongOperation().execute(serverURL,flag,accept,Notificationto);
            // The local record is removed by its stored _id while the request is still in flight.
            database.execSQL("delete from tbl_user where _id=?;", new Object[]{storedID.get(position)});
            Cursor curcount = database.rawQuery(" select * from tbl_user where session_id=? and check_new='yes';", new String[]{useridtosave});
            int count = curcount.getCount();

            if(flagtocheck.equals("1"))
            {
                if(count!=0)
                {
                    OrderConnectionTrackerActivity.tvcounterfrnd.setText(String.valueOf(count));
                }
                else
                {
                    OrderConnectionTrackerActivity.tvcounterfrnd.setVisibility(View.GONE);
                }

            }

            else if(flagtocheck.equals("4"))
            {
                if(count!=0)
                {
                    try{
                        OrderConnectionTrackerForChemistActivity.tvcounterfrnd.setText(String.valueOf(count));
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    try{
                        SearchChemistActivity.tvcounterfrnd.setText(String.valueOf(count));
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
                else
                {
                    try{
                        OrderConnectionTrackerForChemistActivity.tvcounterfrnd.setVisibility(View.GONE);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    try{
                        SearchChemistActivity.tvcounterfrnd.setVisibility(View.GONE);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }

            }

            else if(flagtocheck.equals("2"))
            {
                try{
                    if(count!=0)
                    {
                        orderconnectiontrackeractivityforsalespers.tvcounterfrnd.setText(String.valueOf(count));
                    }
                    else
                    {
                        orderconnectiontrackeractivityforsalespers.tvcounterfrnd.setVisibility(View.GONE);
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }

            }
            else if(flagtocheck.equals("3"))
            {
                try{
                    if(count!=0)
                    {
                        DeliveryPersonActivity.tvcounter.setText(String.valueOf(count));
                    }
                    else
                    {
                        DeliveryPersonActivity.tvcounter.setVisibility(View.GONE);
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }

            }
            // The notification id cancelled is the row position, so this clears a notification
            // posted under that number, if one exists.
            try{
                String ns = Context.NOTIFICATION_SERVICE;
                NotificationManager notificationManager = (NotificationManager)ctx.getSystemService(ns);
                notificationManager.cancel(position);
            }catch (Exception e){
                e.printStackTrace();
            }

            // The lists shrink before the notify calls, so the rebind sees the new size.
            removeEntry(position);

            notifyDataSetChanged();
            // The row's view is found by its adapter position, not taken as the child at that
            // index: in a scrolled list the children start at the first row on screen.
            FreindRequestActivity.mRecyclerView.getLayoutManager().removeView(FreindRequestActivity.mRecyclerView.getLayoutManager().findViewByPosition(position));
            notifyItemRemoved(position);

        }
    }


    /**
     * Holds the row's name, message, accept and cancel views and the bar that wraps the two
     * buttons. They are looked up once for each inflated row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        TextView tvChemistName, tvAccept, tvCancel, tvTextForChemist;
        LinearLayout llAcceptCancel;
        public ViewHolder(View itemView)
        {
            super(itemView);
            tvChemistName=(TextView)itemView.findViewById(R.id.tvChemistName);
            tvTextForChemist=(TextView) itemView.findViewById(R.id.tvTextForChemist);
            tvAccept=(TextView)itemView.findViewById(R.id.tvAccept);
            tvCancel=(TextView) itemView.findViewById(R.id.tvCancel);
            llAcceptCancel=(LinearLayout)itemView.findViewById(R.id.llAcceptCancel);

        }

    }

    /**
     * Inner class, so it reads the adapter's check, accept and ctx and writes checkstatus. Each
     * click creates a new instance, because an AsyncTask can be executed only once.
     */
    public class LongOperation extends AsyncTask<String, Void, String>
    {
        /**
         * Message of any exception caught in doInBackground. Null means the request was sent and
         * its reply parsed.
         */
        private String Error = null;
        int sizeData = 0;
        /**
         * Form body built by this task. Each pair is prefixed with "&", so the body itself begins
         * with "&".
         */
        String data =  "";
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();

        }
        @Override
        protected String doInBackground(String... params)
        {
            // Stays "" if the request fails before any reply text is read.
            String result = "";
            BufferedReader reader=null;
            try
            {
                URL url = new URL(params[0]);
                // check "1" sends the twelve-value staff layout. Otherwise accept chooses between
                // the yes, no and delete layouts.
                if(check.equals("1"))
                {
                    // Empty values are left out of the body rather than sent as empty keys.
                    if(!params[1].equals("")){
                        data +="&" + URLEncoder.encode("name", "UTF-8") + "=" /*Staffname*/
                                + URLEncoder.encode(params[1].toString(), "UTF-8");
                    }
                    if(!params[2].equals("")){
                        data +="&" + URLEncoder.encode("o_mobile_no", "UTF-8") + "="
                                + URLEncoder.encode(params[2].toString(), "UTF-8");
                    }
                    if(!params[3].equals("")){
                        data +="&" + URLEncoder.encode("reg_id", "UTF-8") + "=" /*regid*/
                                + URLEncoder.encode(params[3].toString(), "UTF-8");
                    }

                    if(!params[4].equals("")){
                        data +="&" + URLEncoder.encode("imei", "UTF-8") + "=" /*imei*/
                                + URLEncoder.encode(params[4].toString(), "UTF-8");
                    }

                    if(!params[5].equals("")){
                        data +="&" + URLEncoder.encode("lat", "UTF-8") + "=" /*lat*/
                                + URLEncoder.encode(params[5].toString(), "UTF-8");
                    }
                    if(!params[6].equals("")){
                        data +="&" + URLEncoder.encode("long", "UTF-8") + "=" /*lon*/
                                + URLEncoder.encode(params[6].toString(), "UTF-8");
                    }
                    if(!params[7].equals("")){
                        data +="&" + URLEncoder.encode("flag", "UTF-8") + "=" /*flag*/
                                + URLEncoder.encode(params[7].toString(), "UTF-8");
                    }

                    if(!params[8].equals("")){
                        data +="&" + URLEncoder.encode("owna", "UTF-8") + "="
                                + URLEncoder.encode(params[8].toString(), "UTF-8");
                    }
                    if(!params[9].equals("")){
                        data +="&" + URLEncoder.encode("sd_mobile_no", "UTF-8") + "="
                                + URLEncoder.encode(params[9].toString(), "UTF-8");
                    }

                    if(!params[10].equals("")){
                        data +="&" + URLEncoder.encode("password", "UTF-8") + "="
                                + URLEncoder.encode(params[10].toString(), "UTF-8");
                    }
                    if(!params[11].equals("")){
                        data +="&" + URLEncoder.encode("noti_id", "UTF-8") + "="
                                + URLEncoder.encode(params[11].toString(), "UTF-8");
                    }
                }
                else
                {
                    // Ten-value acceptance layout built by the friend-request accept handler.
                    if(accept.equals("yes"))
                    {
                        if(!params[1].equals("")){
                            data +="&" + URLEncoder.encode("sendtoimei", "UTF-8") + "=" /*sendTo*/
                                    + URLEncoder.encode(params[1].toString(), "UTF-8");
                        }
                        if(!params[2].equals("")){
                            data +="&" + URLEncoder.encode("message", "UTF-8") + "=" /*message*/
                                    + URLEncoder.encode(params[2].toString(), "UTF-8");
                        }
                        if(!params[3].equals("")){
                            data +="&" + URLEncoder.encode("flag", "UTF-8") + "=" /*flag*/
                                    + URLEncoder.encode(params[3].toString(), "UTF-8");
                        }
                        if(!params[4].equals("")){
                            data +="&" + URLEncoder.encode("accept", "UTF-8") + "=" /*accept*/
                                    + URLEncoder.encode(params[4].toString(), "UTF-8");
                        }
                        if(!params[5].equals("")){
                            data +="&" + URLEncoder.encode("employee_id_to", "UTF-8") + "=" /*Employee_id_to*/
                                    + URLEncoder.encode(params[5].toString(), "UTF-8");
                        }
                        if(!params[6].equals("")){
                            data +="&" + URLEncoder.encode("employee_id_from", "UTF-8") + "=" /*Employee_id_from*/
                                    + URLEncoder.encode(params[6].toString(), "UTF-8");
                        }
                        if(!params[7].equals("")){
                            data +="&" + URLEncoder.encode("ORDER_CALL", "UTF-8") + "="
                                    + URLEncoder.encode(params[7].toString(), "UTF-8");
                        }
                        if(!params[8].equals("")){
                            data +="&" + URLEncoder.encode("withorder", "UTF-8") + "=" /*withorder*/
                                    + URLEncoder.encode(params[8].toString(), "UTF-8");
                        }
                        if(!params[9].equals("")){
                            data +="&" + URLEncoder.encode("noti_id", "UTF-8") + "="
                                    + URLEncoder.encode(params[9].toString(), "UTF-8");
                        }
                    }
                    else if(accept.equals("no")){
                        if(!params[1].equals("")){
                            data +="&" + URLEncoder.encode("sendtoimei", "UTF-8") + "=" /*sendTo*/
                                    + URLEncoder.encode(params[1].toString(), "UTF-8");
                        }
                        if(!params[2].equals("")){
                            data +="&" + URLEncoder.encode("message", "UTF-8") + "=" /*message*/
                                    + URLEncoder.encode(params[2].toString(), "UTF-8");
                        }
                        if(!params[3].equals("")){
                            data +="&" + URLEncoder.encode("flag", "UTF-8") + "=" /*flag*/
                                    + URLEncoder.encode(params[3].toString(), "UTF-8");
                        }
                        if(!params[4].equals("")){
                            data +="&" + URLEncoder.encode("accept", "UTF-8") + "=" /*accept*/
                                    + URLEncoder.encode(params[4].toString(), "UTF-8");
                        }
                        if(!params[5].equals("")){
                            data +="&" + URLEncoder.encode("employee_id_to", "UTF-8") + "=" /*Employee_id_to*/
                                    + URLEncoder.encode(params[5].toString(), "UTF-8");
                        }
                        if(!params[6].equals("")){
                            data +="&" + URLEncoder.encode("employee_id_from", "UTF-8") + "=" /*Employee_id_from*/
                                    + URLEncoder.encode(params[6].toString(), "UTF-8");
                        }
                        if(!params[7].equals("")){
                            data +="&" + URLEncoder.encode("noti_id", "UTF-8") + "="
                                    + URLEncoder.encode(params[7].toString(), "UTF-8");
                        }
                    }
                    // Four-value delete layout built by remove, with the keys flag, accept and
                    // noti_id.
                    if(accept.equals("delete")){
                        if(!params[1].equals("")){
                            data +="&" + URLEncoder.encode("flag", "UTF-8") + "=" /*flag*/
                                    + URLEncoder.encode(params[1].toString(), "UTF-8");
                        }

                        if(!params[2].equals("")){
                            data +="&" + URLEncoder.encode("accept", "UTF-8") + "=" /*accept*/
                                    + URLEncoder.encode(params[2].toString(), "UTF-8");
                        }
                        if(!params[3].equals("")){
                            data +="&" + URLEncoder.encode("noti_id", "UTF-8") + "="
                                    + URLEncoder.encode(params[3].toString(), "UTF-8");
                        }

                    }


                }

                // setDoOutput(true) makes the HTTP connection send the form-encoded body as a
                // POST.
                URLConnection conn = url.openConnection();
                conn.setDoOutput(true);
                // The writer uses the platform default charset, but the values were already
                // URL-encoded to ASCII above.
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                wr.flush();
                // Opening the input stream waits for the server's reply. An HTTP error status
                // makes it throw, and the catch below handles that.
                reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null)
                {
                    // Each line keeps a trailing newline, which JSON parsing ignores as
                    // whitespace.
                    sb.append(line + "\n");
                }
                result = sb.toString();


                JSONObject responseData;
                String status,msg;
                // The reply must be a JSON object holding status, msg, checkstatus and flag. A
                // missing key or a non-JSON reply throws, lands in the catch and sets Error, which
                // onPostExecute reports, while result still holds the raw text.
                responseData = new JSONObject(result);
                status = responseData.getString("status");
                msg = responseData.getString("msg");
                // Written to the adapter field from the background thread.
                checkstatus = responseData.getString("checkstatus");
                // This local flag shadows the adapter's flag field.
                String flag=responseData.getString("flag");
                if (status.equals("success"))
                {
                    if(checkstatus.equals("accept"))
                    {
                        if(!flag.equals("1"))
                        {
                            if(flag.equals("4"))
                            {

                            }
                        }
                    }
                }

            }
            catch(Exception ex)
            {
                // Any failure, including a malformed URL or a network error, is kept as the
                // message in Error for onPostExecute, and the method still returns whatever result
                // held, possibly "".
                Error = ex.getMessage();
            }
            finally
            {
                // The close is attempted even after a failure. The empty catch also absorbs the
                // case where reader was never opened.
                try
                {
                    reader.close();
                }

                catch(Exception ex) {}
            }
            // The text is handed to onPostExecute, which looks only at Error.
            return result;
        }

        @Override
        protected void onPostExecute(String result)
        {
            super.onPostExecute(result);
            // Runs on the UI thread, so the toast can be shown here. No toast appears when the
            // request succeeds.
            if (Error != null) {
                Toast.makeText(ctx, "Request could not be sent", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
