/*
 * Fills a notification list row by row from fifteen parallel string lists, with one index per
 * notification, and turns taps and swipes on those rows into order screens or deletions. A row tap
 * reads that row's flag code. Depending on the code, it either fetches the order through a
 * Retrofit API and opens the matching screen when the callback arrives, or opens a screen at once.
 * Deleting a row, by its cancel icon or by a swipe, removes the local SQLite record, cancels a
 * status-bar notification, informs the server and drops that index from every list so they stay
 * aligned. The lists, activity, dialog and fragment manager are static, so all instances share
 * them, and a constructor must run before getView.
 */
package in.fenterio.chemist.Adapters;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import in.fenterio.chemist.Activity.PatientOrderDetails;
import in.fenterio.chemist.Activity.SwipeDismissListViewTouchListener;
import in.fenterio.chemist.Approveorderactivityforchemist;
import in.fenterio.chemist.Chemistpendingorderactivity;
import in.fenterio.chemist.Constants;
import in.fenterio.chemist.DBAdapter;
import in.fenterio.chemist.Fragments.NotificationActivity;
import in.fenterio.chemist.Miljon.Cancel_orderActivity;
import in.fenterio.chemist.Model.ApprovedResponse;
import in.fenterio.chemist.Model.DeclineResponse;
import in.fenterio.chemist.Model.DeliveredResponse;
import in.fenterio.chemist.Model.OrderDetails;
import in.fenterio.chemist.Model.deletenotificationresponse;
import in.fenterio.chemist.Notification_Fragment_Activity;
import in.fenterio.chemist.Notification_dialog_activity;
import in.fenterio.chemist.Ordersummaryordetails;
import in.fenterio.chemist.RatingBarproject;
import in.fenterio.chemist.Pendingorderscreenactivity;
import in.fenterio.chemist.R;
import in.fenterio.chemist.Retrofit.ApiInterface;
import in.fenterio.chemist.Retrofit.ApiUtils;
import in.fenterio.chemist.pendingscreenactivityforsalespers;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A list adapter whose row data lives in static parallel lists. Index i of each list describes
 * notification i, so any insertion or removal must touch every list at the same index.
 */
public class NotificationsAdapter extends BaseAdapter {

    /**
     * Row titles and row message texts. getCount takes its size from alChemistName, so the other
     * lists must be at least this long or getView and the click handlers will go out of range.
     */
    public static ArrayList<String> alChemistName, alTextWithChemist;
    /**
     * Signed-in user id, refreshed from the zomed_pref preferences on every getView call. It is
     * sent with each order request and scopes the tbl_user deletes to this session.
     */
    public static String useridtosave = "";
    /**
     * The hosting activity. It is used for preferences, system services and starting screens, and
     * getProductResponse finishes it on the null-session path.
     */
    public static Activity ctx;
    /**
     * Set to the tapped row index when a delivered order (flag 4) is opened.
     */
    public static int idtoremove;
    public static ArrayList<String> chemRegId;
    public static ArrayList<String> chemImei;
    public static ArrayList<String> chemmobno;
    public static ArrayList<String> Order_id;
    public static ArrayList<String> chemlat;
    public static ArrayList<String> chemlon;
    public static ArrayList<String> chemflag;
    public static ArrayList<String> chemownmobile;
    public static ArrayList<String> chemfromimei;
    public static ArrayList<String> chemempidto;
    /**
     * callSetOrder, notificationIDtosend and storedID are parallel to the rows.
     * notificationIDtosend holds the server notification id sent on delete, and storedID holds the
     * tbl_user _id of the local copy.
     */
    public static ArrayList<String> callSetOrder, notificationIDtosend, storedID;
    public static ArrayList<String> ORG_ID;
    /**
     * A single dialog shared by all rows. It is shown when a row is tapped and dismissed by the
     * callbacks or right after a direct screen start.
     */
    public static ProgressDialog progress;
    public static FragmentManager fm;
    /**
     * Created when a row is tapped and again in deletenotification, so it is null until one of
     * those has run.
     */
    ApiInterface apiInterface ;
    /**
     * Reassigned on each getView call. The listeners never read it and use their own captured pos
     * or the clicked view's id instead.
     */
    ViewHolder holder;
    SharedPreferences pref;
    SharedPreferences.Editor edit;
    /**
     * Server notification id of the row being deleted, read just before the delete request is
     * sent.
     */
    String Notificationto = "";
    String Employee_id_from = "";
    String Employee_id_to;
    String regId;
    String mobileno;
    String Name;
    /**
     * Forced to "2" on every getView and delete, and sent as the flag value in the swipe-delete
     * body.
     */
    String flag = "";
    String sendtoimei = "";
    String message = "";
    String withorder = "";
    /**
     * Selects the body layout in LongOperation: "yes", "no" or "delete". Both delete paths set it
     * to "delete".
     */
    String accept;
    /**
     * Endpoint for the swipe-delete POST, rebuilt from Constants.urlAll on every getView call.
     */
    String serverURL = "";
    String Staffname = "";
    String serverUrl = "";
    String decision = "";
    String IMEI;
    String sendfrom = "";
    String sign_in_check = "";
    String Strcallsetorder = "";
    /**
     * Written by LongOperation from the checkstatus key of the server's JSON reply.
     */
    String checkstatus = "";
    /**
     * Read by LongOperation to pick its twelve-parameter body. The constructors do not store their
     * check argument, so this field keeps its empty initial value.
     */
    String check = "";
    String ownmobileno;
    String password = "";
    String flagtocheck = "";
    String register;
    String address;
    String drug_license_no;
    String email;
    String empl_id;
    String latitude;
    String longitude;
    String owner_name;
    String pin_no;

    /**
     * Stores the shared row lists and the activity. It leaves ORG_ID, Order_id, progress and fm as
     * they were, yet the row tap and delete paths read all three of ORG_ID, Order_id and progress.
     * The check and allmessage arguments are not stored.
     */
    public NotificationsAdapter(Activity context, ArrayList<String> alChemistName, ArrayList<String> alTextWithChemist,
                                ArrayList<String> chemImei, ArrayList<String> chemRegId, ArrayList<String> chemmobno,
                                ArrayList<String> chemlat, ArrayList<String> chemlon, ArrayList<String> chemflag, ArrayList<String>chemownmobile, String check, ArrayList<String> chemfromimei, ArrayList<String> chemempidto, ArrayList<String> notificationID, ArrayList<String> callSetOrder,
                                ArrayList<String> allmessage, ArrayList<String> storedID) {
        this.ctx = context;
        this.alChemistName = alChemistName;
        this.alTextWithChemist = alTextWithChemist;
        this.chemImei = chemImei;
        this.chemmobno = chemmobno;
        this.chemlat = chemlat;
        this.chemRegId = chemRegId;
        this.chemlon = chemlon;
        this.chemflag = chemflag;
        this.chemownmobile=chemownmobile;
        this.storedID = storedID;
        this.chemfromimei = chemfromimei;
        this.chemempidto = chemempidto;
        this.notificationIDtosend = notificationID;
        this.callSetOrder = callSetOrder;
    }
    /**
     * Full constructor. It also stores the organisation and order id lists, the fragment manager
     * and the progress dialog that the tap and delete paths rely on. The check and allmessage
     * arguments are not stored.
     */
    public NotificationsAdapter(Activity context, ArrayList<String> alChemistName, ArrayList<String> alTextWithChemist,
                                ArrayList<String> chemImei, ArrayList<String> chemRegId, ArrayList<String> chemmobno,
                                ArrayList<String> chemlat, ArrayList<String> chemlon, ArrayList<String> chemflag, ArrayList<String>chemownmobile, String check, ArrayList<String>chemfromimei, ArrayList<String> chemempidto, ArrayList<String> notificationID, ArrayList<String> callSetOrder,
                                ArrayList<String> allmessage, ArrayList<String> storedID, ArrayList<String> ORG_ID, ArrayList<String> Order_id, FragmentManager fm, ProgressDialog progressDialog) {
        this.ctx = context;
        this.alChemistName = alChemistName;
        this.alTextWithChemist = alTextWithChemist;
        this.chemImei = chemImei;
        this.chemmobno = chemmobno;
        this.chemlat = chemlat;
        this.chemRegId = chemRegId;
        this.chemlon = chemlon;
        this.chemflag = chemflag;
        this.chemownmobile=chemownmobile;
        this.storedID = storedID;
        this.chemfromimei = chemfromimei;
        this.chemempidto = chemempidto;
        this.notificationIDtosend = notificationID;
        this.callSetOrder = callSetOrder;
        this.ORG_ID = ORG_ID;
        this.Order_id = Order_id;
        this.progress = progressDialog;
        this.fm = fm;
    }

    /**
     * The row count is the size of alChemistName alone. Example: 5 names give 5 rows even if
     * another list is shorter.
     */
    @Override
    public int getCount() {
        return alChemistName.size();
    }

    /**
     * Rows carry no item object or stable id. Callers work with positions into the static lists
     * instead.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Binds row pos and attaches three handlers: a row tap that routes by chemflag, a cancel icon
     * that deletes the row, and a swipe listener installed on the shared list view. It also
     * reloads user and server values from preferences each time it runs.
     */
    @Override
    public View getView(final int pos, View convertView, ViewGroup parent) {
        ctx.getIntent().getStringExtra("message");
        // The preferences are read again on each bind, so a change to the signed-in user is picked
        // up by the next row that is drawn.
        pref = ctx.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        sign_in_check = pref.getString("sign_in_check", "");
        useridtosave = pref.getString("user_id_signin", "");
        serverURL = Constants.urlAll + "sendpush.php";
        serverUrl = Constants.urlAll + "owna_response.php";
        password = pref.getString("ntpassword", "");
        // The flag key depends on the sign-in state. If sign_in_check is "1", flagtodetect is
        // read; any other value, including an empty one, reads Cont_Flag.
        if(sign_in_check.equals("1")) {
            flagtocheck = pref.getString("flagtodetect", "");
        }
        else{
            flagtocheck = pref.getString("Cont_Flag", "");
        }

        flag = "2";
        sign_in_check = pref.getString("sign_in_check", "");
        Employee_id_from = pref.getString("user_id_signin", "");
        ownmobileno = pref.getString("o_mobile_no", "");
        mobileno = pref.getString("owner_mobile_no", "");
        Name = pref.getString("save_shop_name", "");
        holder = null;
        // A fresh row is inflated and its views are cached in a ViewHolder tag. A recycled row
        // reuses the tag, so findViewById runs only once per row view.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) ctx
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            holder = new ViewHolder();
            convertView = inflater.inflate(
                    R.layout.listview_notifications_adapter, parent, false);
            convertView.setTag(holder);
            holder.tvChemistName = (TextView) convertView
                    .findViewById(R.id.tvChemistName);
            holder.tvTextForChemist = (TextView) convertView
                    .findViewById(R.id.tvTextForChemist);
            holder.btncancel=(ImageView)convertView.findViewById(R.id.btncancel);
        } else {
            holder = (ViewHolder) convertView.getTag();
            convertView.setTag(holder);
        }
        holder.tvChemistName.setTextSize(20);
        holder.tvChemistName.setText(alChemistName.get(pos));
        // The shared list view's tag and id are set to the last bound position. The swipe callback
        // reads its id when it is created.
        NotificationActivity.listView.setTag(pos);
        holder.btncancel.setTag(pos);
        // The cancel icon's view id is set to the row index, so its click handler gets the index
        // from v.getId() rather than a captured variable. Example: the icon in row 3 has id 3.
        holder.btncancel.setId(pos);
        holder.tvTextForChemist.setTextSize(14);
        register = alTextWithChemist.get(pos);
        NotificationActivity.listView.setId(pos);

        pref = ctx.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        edit = pref.edit();
            holder.tvTextForChemist.setText(alTextWithChemist.get(pos));


        // pos is captured here, so each tap acts on the row as it was bound. Flags 1 to 4 call the
        // server; flags 5, 6 and 0 open a screen directly; any other flag does nothing.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new API client is built on each tap before any request method uses
                // apiInterface.
                apiInterface = ApiUtils.getstockistorderinterface();
                // Flag "1" is a pending order. It is fetched with an empty FlagType, and the
                // response picks the screen.
                if(chemflag.get(pos).equals("1")){
                    progress.show();
                    getProductResponse("getPendingOrdersDetails",
                            ORG_ID.get(pos), Order_id.get(pos), useridtosave, "pending","");
                }
                else if(chemflag.get(pos).equals("2")){
                    // Flag "2" is an approved order. The approved request sends flag type "4".
                    progress.show();
                    getApprovedSelectedOrderResponse("getApprovedOrdersDetails",
                            ORG_ID.get(pos), Order_id.get(pos), useridtosave);
                }

                else if(chemflag.get(pos).equals("4")){
                    // The dialog is shown before the request and dismissed by its callback.
                    progress.show();
                    // the delivered order's invoice opens with RatingBarproject on it, which rates this order of this stockist
                    idtoremove = pos;
                    // The order and stockist ids are committed before the request so the rating
                    // screen started afterwards can read them from preferences.
                    edit.putString("order_id_rate", Order_id.get(pos)).putString("Stock_ID_rate", ORG_ID.get(pos)).commit();
                    getDeliveredOrderResponse("getDeliveredOrderDetail",
                            Order_id.get(pos), useridtosave, ORG_ID.get(pos));
                }


                else if(chemflag.get(pos).equals("3")){
                    // Flag "3" is a declined order. It is requested with flag type "4" and opens
                    // the cancelled-order screen.
                    progress.show();
                    getDeclinedOrderResponse("getDeclinedOrderDetails",
                            ORG_ID.get(pos), Order_id.get(pos), useridtosave, "4");
                }
                else if(chemflag.get(pos).equals("5")){
                    // Flag "5" opens the patient order details screen as PENDING with no server
                    // call. The dialog is shown and dismissed at once.
                    progress.show();
                    Intent intent = new Intent(ctx, PatientOrderDetails.class);
                    intent.putExtra("Type","PENDING");
                    intent.putExtra("OrderId", Order_id.get(pos));
                    ctx.startActivity(intent);
                    progress.dismiss();

                }
                else if(chemflag.get(pos).equals("6")){
                    // Flags "6" and "0" open the same dialog activity with the message and
                    // organisation id. "6" sends REQUESTPENDING plus the row index, and "0" sends
                    // REQUESTAPPROVED without it.
                    progress.show();
                    Intent intent = new Intent(ctx, Notification_dialog_activity.class);
                    intent.putExtra("Messagenoti", alTextWithChemist.get(pos));
                    intent.putExtra("org_id_noti", ORG_ID.get(pos));
                    intent.putExtra("REQUEST","REQUESTPENDING");
                    intent.putExtra("itempos",pos);
                    ctx.startActivity(intent);
                    progress.dismiss();
                }
                else if(chemflag.get(pos).equals("0")){
                    progress.show();
                    Intent intent = new Intent(ctx, Notification_dialog_activity.class);
                    intent.putExtra("Messagenoti", alTextWithChemist.get(pos));
                    intent.putExtra("org_id_noti", ORG_ID.get(pos));
                    intent.putExtra("REQUEST","REQUESTAPPROVED");
                    ctx.startActivity(intent);
                    progress.dismiss();
                }



            }
        });

        // The cancel icon deletes locally first, then informs the server through
        // deletenotification, then removes the row from the lists.
        holder.btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both statements are scoped by session_id, so only the signed-in user's rows are
                // deleted and counted.
                SQLiteDatabase mydb = DBAdapter.open();
                flag = "2";
                accept = "delete";

                // The row index comes from the id that getView gave this icon.
                int id = v.getId();
                Notificationto=notificationIDtosend.get(id);
                // The local row is matched by its stored _id, not by position, so row order and
                // table order need not agree.
                mydb.execSQL("delete from tbl_user where _id=? and session_id=?;",
                        new Object[]{storedID.get(id), useridtosave});

                // The remaining count for this session is saved as sizecount. Example: with 4
                // stored rows, one delete leaves sizecount "3".
                Cursor cursor = mydb.rawQuery(
                        " select * from tbl_user where session_id=?;", new String[]{useridtosave});
                int sizecount = cursor.getCount();
                cursor.close();
                edit.putString("sizecount", String.valueOf(sizecount));
                edit.commit();

                // The status-bar notification cancelled is the one whose id equals the row index.
                // Any failure is only printed.
                try {
                    NotificationManager manager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
                    manager.cancel(id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The server notification id is read before the lists are trimmed. After the
                // removals, index id points at the next row.
                deletenotification("setNotificationDelete",useridtosave,Notificationto);

                // Index id is removed from all fifteen lists so they stay aligned. Example:
                // deleting row 2 of 5 leaves 4 rows, and old row 3 becomes row 2.
                alChemistName.remove(id);
                alTextWithChemist.remove(id);
                chemempidto.remove(id);
                notificationIDtosend.remove(id);
                chemfromimei.remove(id);
                chemImei.remove(id);
                chemmobno.remove(id);
                chemRegId.remove(id);
                chemflag.remove(id);
                chemlat.remove(id);
                chemlon.remove(id);
                chemownmobile.remove(id);
                Order_id.remove(id); ORG_ID.remove(id); storedID.remove(id);
                // Redraws the list from the trimmed lists.
                notifyDataSetChanged();
            }
        });

        // A new swipe listener is built on each bind and set on the shared list view, so the one
        // from the latest bind is the one in effect.
        SwipeDismissListViewTouchListener touchListener =
                new SwipeDismissListViewTouchListener(
                NotificationActivity.listView,
                new SwipeDismissListViewTouchListener.DismissCallbacks() {
                    int id = NotificationActivity.listView.getId();
                    @Override
                    public boolean canDismiss(int position) {
                        // Every row can be swiped away.
                        return true;
                    }

                    @Override
                    public void onDismiss(ListView listView,
                                          int[] reverseSortedPositions) {
                        // Positions arrive in descending order, so removing one does not shift the
                        // indexes of those still to be handled.
                        for (int position : reverseSortedPositions) {
                            // Swipe deletion sends its request through LongOperation to serverURL,
                            // not through deletenotification.
                            SQLiteDatabase mydb = DBAdapter.open();
                            flag = "2";
                            accept = "delete";
                            Notificationto=notificationIDtosend.get(position);

                            LongOperation longOperation = new LongOperation();
                            // The server is told with params in this order: URL, flag "2", accept
                            // "delete", notification id. For id "17" the body becomes
                            // "&flag=2&accept=delete&noti_id=17".
                            longOperation.execute(serverURL, flag, accept, Notificationto);

                            // Unlike the cancel icon, this delete also requires check_new to be
                            // 'No'. A row with any other value stays in tbl_user and is still
                            // counted in sizecount, even though it leaves the list.
                            mydb.execSQL("delete from tbl_user where _id=? and session_id=? and check_new='No';",
                                    new Object[]{storedID.get(position), useridtosave});

                            // The session's remaining row count is stored again after each swiped
                            // row.
                            Cursor cursor = mydb.rawQuery(" select * from tbl_user where session_id=?;", new String[]{useridtosave});
                            int sizecount = cursor.getCount();
                            cursor.close();
                            edit.putString("sizecount", String.valueOf(sizecount));
                            edit.commit();

                            // The notification whose id equals the swiped position is cancelled,
                            // and any error is only printed.
                            try {
                                NotificationManager manager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
                                manager.cancel(position);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The same fifteen lists are trimmed at the swiped position as in the
                            // cancel path.
                            alChemistName.remove(position);
                            alTextWithChemist.remove(position);
                            chemempidto.remove(position);
                            notificationIDtosend.remove(position);
                            chemfromimei.remove(position);
                            chemImei.remove(position);
                            chemmobno.remove(position);
                            chemRegId.remove(position);
                            chemflag.remove(position);
                            chemlat.remove(position);
                            chemlon.remove(position);
                            chemownmobile.remove(position);
                            Order_id.remove(position); ORG_ID.remove(position); storedID.remove(position);
                            notifyDataSetChanged();
                        }
                    }

                }
        );

        // Both the touch and the scroll listener come from the same swipe object. The scroll
        // listener lets it know when the list is scrolling.
        NotificationActivity.listView.setOnTouchListener(touchListener);
        NotificationActivity.listView.setOnScrollListener(touchListener.makeScrollListener());
        return convertView;
    }

    /**
     * Loads a pending order and routes on the first entry's SESSIONHID: "1" opens the
     * pending-order screen, "4" opens the chemist pending screen, any other non-null value opens
     * the salesperson screen, and null clears this order's stored notifications.
     */
    private void getProductResponse(String key, String org_Id,
                                    final String orderId, String user_id, final String pending, String FlagType) {

        // enqueue runs the call off the main thread, and the callbacks come back later, so the
        // dialog shown by the tap stays up until one of them dismisses it.
        apiInterface.getProductInfo(key,org_Id,orderId,user_id,FlagType).enqueue(new Callback<OrderDetails>() {
            @Override
            public void onResponse(Call<OrderDetails> call, Response<OrderDetails> response) {
                // An unsuccessful HTTP status only dismisses the dialog, and no screen opens.
                if (response.isSuccessful()) {

                    // Only the first entry's SESSIONHID is examined, so the list is expected to
                    // have at least one entry.
                    List<OrderDetails.ProductList> lstorderinfo = response.body().getLstorderinfo();
                    // A null SESSIONHID makes the client delete this order's local notification
                    // rows and restart the notifications screen, finishing the current activity.
                    if(lstorderinfo.get(0).getSESSIONHID()!=null) {
                        // The whole product list is passed as a Serializable extra with keyID
                        // "pending". NEW_TASK with CLEAR_TOP removes any activities above an
                        // existing instance of the screen.
                        if (lstorderinfo.get(0).getSESSIONHID().equals("1")) {
                            try {
                                Intent intent = new Intent(ctx, Pendingorderscreenactivity.class);
                                intent.putExtra("notification", "yes");
                                intent.putExtra("productinfo", (Serializable) lstorderinfo);
                                intent.putExtra("keyID", "pending");
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                ctx.startActivity(intent);
                                if(progress.isShowing()) {
                                    progress.dismiss();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else if (lstorderinfo.get(0).getSESSIONHID().equals("4")) {
                            // Here keyID comes from the pending argument, which the row tap passes
                            // as "pending".
                            Intent intent = new Intent(ctx, Chemistpendingorderactivity.class);
                            intent.putExtra("productinfo", (Serializable) lstorderinfo);
                            intent.putExtra("keyID", pending);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            ctx.startActivity(intent);
                            if(progress.isShowing()) {
                                progress.dismiss();
                            }
                        }
                        else {
                            // This screen is started without the product list or any extras.
                            Intent intent = new Intent(ctx, pendingscreenactivityforsalespers.class);
                            ctx.startActivity(intent);
                            if(progress.isShowing()) {
                                progress.dismiss();
                            }
                        }

                    } else {

                        try {
                            // Every tbl_user row for this session and order is removed, however
                            // many notifications point to that order.
                            DBAdapter dbAdapter = new DBAdapter();
                            SQLiteDatabase mydb= dbAdapter.open();
                            // The delete only runs once the cursor is stepped by getCount()
                            Cursor cursor = mydb.rawQuery(
                                    " Delete from tbl_user where session_id=? and order_id=?;",
                                    new String[]{useridtosave, String.valueOf(orderId)});
                            int sizecount = cursor.getCount();
                            cursor.close();
                            // The notifications screen is started again and this activity is
                            // finished. The progress dialog is not dismissed on this path.
                            Intent intent = new Intent(ctx, Notification_Fragment_Activity.class);
                            ctx.startActivity(intent);
                            ctx.finish();

                        } catch (Exception e) {
                            // A database error is shown to the user as a long toast.
                            Toast.makeText(ctx, e.getMessage(), Toast.LENGTH_LONG).show();
                        }

                    }
                } else if (progress.isShowing()) {
                    progress.dismiss();
                }
            }

            @Override
            public void onFailure(Call<OrderDetails> call, Throwable t) {
                // A network or parse failure is logged and the dialog closed, with no message to
                // the user.
                Log.e("failure", t.toString());
                if (progress.isShowing()) {
                    progress.dismiss();
                }
            }
        });
    }

    /**
     * Fetches approved orders and saves the tapped order's ids, plus the stock date and invoice
     * number of the matching entry, to preferences before opening the approved-order screen with
     * the full list.
     */
    private void getApprovedSelectedOrderResponse(String key, final String org_Id, final String orderId, String user_id) {
        apiInterface.getApprovedOrderInfo(key, org_Id, orderId, user_id, "4").enqueue(new Callback<ApprovedResponse>() {
            @Override
            public void onResponse(Call<ApprovedResponse> call, Response<ApprovedResponse> response) {
                if (response.isSuccessful()) {
                    try {
                        List<ApprovedResponse.getOrgApprovedOrder> lstorg_approvedorders = response.body().getLstorg_approvedorders();
                        // These puts are staged on the shared editor and saved by the single
                        // commit after the loop.
                        edit.putString("approve_order_id", orderId);
                        edit.putString("approve_org_id", org_Id);
                        // Stops at the first entry whose organisation id and order id both match.
                        // If none match, approve_stock_date and approve_invoice_id keep whatever
                        // values they held before.
                        for (int i = 0; i < lstorg_approvedorders.size(); i++) {
                            if (lstorg_approvedorders.get(i).getC_ORG_ID().equals(org_Id) && lstorg_approvedorders.get(i).getORDERID().equals(orderId)) {
                                edit.putString("approve_stock_date", lstorg_approvedorders.get(i).getLAST_MODIFIED());
                                edit.putString("approve_invoice_id", lstorg_approvedorders.get(i).getSALESINVOICENO());
                                break;
                            }
                        }
                        edit.commit();
                        // The full list is passed, not only the matching entry. Any exception,
                        // such as a null body, is printed and the dialog stays open.
                        Intent intent = new Intent(ctx, Approveorderactivityforchemist.class);
                        intent.putExtra("notification", "yes");
                        intent.putExtra("approved_order", (Serializable) lstorg_approvedorders);
                        ctx.startActivity(intent);
                        if (progress.isShowing()) {
                            progress.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (progress.isShowing()) {
                    progress.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ApprovedResponse> call, Throwable t) {
                Log.e("failure", t.toString());
                if (progress.isShowing()) {
                    progress.dismiss();
                }
            }
        });
    }

    /**
     * Fetches declined orders for the row and opens the cancelled-order screen with the list as a
     * Serializable extra. The row tap passes flag type "4".
     */
    private void getDeclinedOrderResponse(String key, String org_Id, final String orderId, String user_id, String flagType) {
        apiInterface.getDeclineOrderInfo(key, org_Id, orderId, user_id, flagType).enqueue(new Callback<DeclineResponse>() {
            @Override
            public void onResponse(Call<DeclineResponse> call, Response<DeclineResponse> response) {
                if (response.isSuccessful()) {
                    try {
                        List<DeclineResponse.getOrgDeclineOrder> lstorg_declineorders = response.body().getLstorg_declineorders();
                        Intent intent = new Intent(ctx, Cancel_orderActivity.class);
                        intent.putExtra("declined_order", (Serializable) lstorg_declineorders);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        ctx.startActivity(intent);
                        if (progress.isShowing()) {
                            progress.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (progress.isShowing()) {
                    progress.dismiss();
                }
            }

            @Override
            public void onFailure(Call<DeclineResponse> call, Throwable t) {
                Log.e("failure", t.toString());
                if (progress.isShowing()) {
                    progress.dismiss();
                }
            }
        });
    }
    /**
     * Fetches the delivered order details. Note that the argument order here (key, order, user,
     * organisation) differs from the other requests.
     */
    private void getDeliveredOrderResponse(String key, String orderId, String user_id, String org_Id) {

        apiInterface.getDeliveredOrderInfo(key, orderId, user_id, org_Id).enqueue(new Callback<DeliveredResponse>() {
            @Override
            public void onResponse(Call<DeliveredResponse> call, Response<DeliveredResponse> response) {
                if (response.isSuccessful()) {
                    try {
                        List<DeliveredResponse.getOrgDeliveredList> lstorgdelivered_orders = response.body().getLstorgdelivered_orders();
                        Intent intent = new Intent(ctx, Ordersummaryordetails.class);
                        // The cast requires the list to be an ArrayList of Parcelable elements. If
                        // it is not, the ClassCastException is caught and no screen opens.
                        intent.putParcelableArrayListExtra("delivered_order_info", (ArrayList<? extends Parcelable>) lstorgdelivered_orders);
                        ctx.startActivity(intent);
                        // The rating screen is started right after the summary, so it sits on top
                        // of the summary. It reads order_id_rate and Stock_ID_rate, which were
                        // committed on the tap.
                        ctx.startActivity(new Intent(ctx, RatingBarproject.class));
                        if (progress.isShowing()) {
                            progress.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (progress.isShowing()) {
                    progress.dismiss();
                }
            }

            @Override
            public void onFailure(Call<DeliveredResponse> call, Throwable t) {
                Log.e("failure", t.toString());
                if (progress.isShowing()) {
                    progress.dismiss();
                }
            }
        });
    }
    /**
     * Asks the server to delete one notification for a user. It runs after the local delete and
     * does not wait for the row removal, so a failed request leaves the row gone from the screen
     * and the table.
     */
    public void deletenotification(String key, String user_id,String id){
        // The client is built here because a delete can happen before any row tap has created one.
        apiInterface = ApiUtils.getstockistorderinterface();
        apiInterface.deletenotification(key,user_id,id).enqueue(new Callback<deletenotificationresponse>() {
            @Override
            public void onResponse(Call<deletenotificationresponse> call, Response<deletenotificationresponse> response) {
                if(response.isSuccessful()){
                    try {
                        deletenotificationresponse deleteResponse = response.body();
                        String status = deleteResponse.getSTATUS();
                        // STATUS "200", in any letter case, shows the server's message. Any other
                        // status shows a generic toast, a null status throws inside the try and is
                        // only printed, and a non-success HTTP response shows nothing.
                        if(status.equalsIgnoreCase("200")){
                            String getResponse = deleteResponse.getMessage();
                            Toast.makeText(ctx,getResponse,Toast.LENGTH_SHORT).show();
                        }else{
                            Toast.makeText(ctx,"Something went wrong",Toast.LENGTH_SHORT).show();
                        }

                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<deletenotificationresponse> call, Throwable t) {
                // On failure the shared dialog is closed if it is showing, and a generic toast is
                // shown.
                Log.e("failure", t.toString());
                if (progress.isShowing()) {
                    progress.dismiss();
                }
                Toast.makeText(ctx,"Something went wrong",Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Caches a row's views. getView binds tvChemistName, tvTextForChemist and btncancel; tvAccept
     * and tvCancel are not bound there.
     */
    static class ViewHolder {
        TextView tvChemistName, tvTextForChemist, tvAccept, tvCancel;
        ImageView btncancel;
    }
    /**
     * Sends one form-style POST to params[0] on a background thread and parses the JSON reply.
     * Which keys follow params[0] depends on the check and accept fields at the moment it runs.
     */
    public class LongOperation extends AsyncTask<String, Void, String> {
        /**
         * The body accumulates in this field, so each instance should be executed only once.
         * AsyncTask itself refuses a second execute.
         */
        String data = "";
        int sizeData = 0;
        /**
         * Holds the message of the last exception. It is not read anywhere in this class.
         */
        private String Error = null;

        /**
         * Each key/value pair is added with a leading "&" only when its param is non-empty, and
         * only the key goes through URLEncoder. The value is appended as given, so an empty param
         * leaves its key out entirely.
         */
        @Override
        protected String doInBackground(String... params) {
            BufferedReader reader = null;
            OutputStreamWriter wr = null;
            String result = "";
            try {
                URL url = new URL(params[0]);
                // With check "1", twelve params (URL plus eleven values) are read. A shorter array
                // makes the first missing index throw, and that exception is caught below.
                if (check.equals("1")) {
                    if (!params[1].equals(""))
                        data += "&" + URLEncoder.encode("name", "UTF-8") + "="
                                + params[1].toString();
                    if (!params[2].equals(""))
                        data += "&" + URLEncoder.encode("o_mobile_no", "UTF-8") + "="
                                + params[2].toString();
                    if (!params[3].equals(""))
                        data += "&" + URLEncoder.encode("reg_id", "UTF-8") + "="
                                + params[3].toString();
                    if (!params[4].equals(""))
                        data += "&" + URLEncoder.encode("imei", "UTF-8") + "="
                                + params[4].toString();
                    if (!params[5].equals(""))
                        data += "&" + URLEncoder.encode("lat", "UTF-8") + "="
                                + params[5].toString();
                    if (!params[6].equals(""))
                        data += "&" + URLEncoder.encode("long", "UTF-8") + "="
                                + params[6].toString();
                    if (!params[7].equals(""))
                        data += "&" + URLEncoder.encode("flag", "UTF-8") + "="
                                + params[7].toString();
                    if (!params[8].equals(""))
                        data += "&" + URLEncoder.encode("owna", "UTF-8") + "="
                                + params[8].toString();
                    if (!params[9].equals(""))
                        data += "&" + URLEncoder.encode("sd_mobile_no", "UTF-8") + "="
                                + params[9].toString();
                    if (!params[10].equals(""))
                        data += "&" + URLEncoder.encode("password", "UTF-8") + "="
                                + params[10].toString();
                    if (!params[11].equals(""))
                        data += "&" + URLEncoder.encode("noti_id", "UTF-8") + "="
                                + params[11].toString();
                }
                else {
                    // "yes" reads ten params and adds ORDER_CALL and withorder. "no" reads eight
                    // params. Neither branch runs for "delete".
                    if (accept.equals("yes")) {
                        if (!params[1].equals(""))
                            data += "&" + URLEncoder.encode("sendtoimei", "UTF-8") + "="
                                    + params[1].toString();
                        if (!params[2].equals(""))
                            data += "&" + URLEncoder.encode("message", "UTF-8") + "="
                                    + params[2].toString();
                        if (!params[3].equals(""))
                            data += "&" + URLEncoder.encode("flag", "UTF-8") + "="
                                    + params[3].toString();
                        if (!params[4].equals(""))
                            data += "&" + URLEncoder.encode("accept", "UTF-8") + "="
                                    + params[4].toString();
                        if (!params[5].equals(""))
                            data += "&" + URLEncoder.encode("employee_id_to", "UTF-8") + "="
                                    + params[5].toString();
                        if (!params[6].equals(""))
                            data += "&" + URLEncoder.encode("employee_id_from", "UTF-8") + "="
                                    + params[6].toString();
                        if (!params[7].equals(""))
                            data += "&" + URLEncoder.encode("ORDER_CALL", "UTF-8") + "="
                                    + params[7].toString();
                        if (!params[8].equals(""))
                            data += "&" + URLEncoder.encode("withorder", "UTF-8") + "="
                                    + params[8].toString();
                        if (!params[9].equals(""))
                            data += "&" + URLEncoder.encode("noti_id", "UTF-8") + "="
                                    + params[9].toString();
                    } else if (accept.equals("no")) {
                        if (!params[1].equals(""))
                            data += "&" + URLEncoder.encode("sendtoimei", "UTF-8") + "="
                                    + params[1].toString();
                        if (!params[2].equals(""))
                            data += "&" + URLEncoder.encode("message", "UTF-8") + "="
                                    + params[2].toString();
                        if (!params[3].equals(""))
                            data += "&" + URLEncoder.encode("flag", "UTF-8") + "="
                                    + params[3].toString();
                        if (!params[4].equals(""))
                            data += "&" + URLEncoder.encode("accept", "UTF-8") + "="
                                    + params[4].toString();
                        if (!params[5].equals(""))
                            data += "&" + URLEncoder.encode("employee_id_to", "UTF-8") + "="
                                    + params[5].toString();
                        if (!params[6].equals(""))
                            data += "&" + URLEncoder.encode("employee_id_from", "UTF-8") + "="
                                    + params[6].toString();
                        if (!params[7].equals(""))
                            data += "&" + URLEncoder.encode("noti_id", "UTF-8") + "="
                                    + params[7].toString();
                    }
                    // The delete body uses params 1 to 3 as flag, accept and noti_id.
                    if (accept.equals("delete")) {
                        if (!params[1].equals(""))
                            data += "&" + URLEncoder.encode("flag", "UTF-8") + "="
                                    + params[1].toString();
                        if (!params[2].equals(""))
                            data += "&" + URLEncoder.encode("accept", "UTF-8") + "="
                                    + params[2].toString();
                        if (!params[3].equals(""))
                            data += "&" + URLEncoder.encode("noti_id", "UTF-8") + "="
                                    + params[3].toString();


                    }
                }
                // setDoOutput(true) makes the connection send a body. For an HTTP URL this means a
                // POST.
                URLConnection conn = url.openConnection();
                conn.setDoOutput(true);
                wr = new OutputStreamWriter(
                        conn.getOutputStream());
                wr.write(data);
                wr.flush();
                reader = new BufferedReader(new InputStreamReader(
                        conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line = null;
                // Read Server Response
                while ((line = reader.readLine()) != null) {
                    // Append server response in string
                    sb.append(line + "\n");
                }
                // Each line read from the reply gets a trailing newline. JSONObject accepts this
                // trailing whitespace.
                result = sb.toString();
                // The reply must be a JSON object with status, msg, checkstatus and flag. If any
                // of them is missing, getString throws, the catch runs, and the raw text is
                // returned.
                JSONObject jsonObject = new JSONObject(result);
                String status = jsonObject.getString("status");
                jsonObject.getString("msg");
                // checkstatus is stored on the adapter so other code can read it after the task
                // finishes.
                checkstatus = jsonObject.getString("checkstatus");
                String checkflag = jsonObject.getString("flag");

                if (status.equals("success") && checkstatus.equals("accept") && !checkflag.equals("1")) {
                    checkflag.equals("4");
                }

            } catch (Exception e) {
                // Any failure (a bad URL, an I/O error, a short params array or bad JSON) is
                // recorded in Error, and whatever reply text had been read so far is returned.
                Error = e.getMessage();
                return result;
            } finally {

                // Each close has its own try, so a failure closing the writer still lets the
                // reader be closed. If the reader was never opened, the null reference throws and
                // that exception is ignored.
                try {
                    if (wr != null) wr.close();
                } catch (Exception ex) {
                }
                try {
                    reader.close();
                } catch (Exception ex) {
                }
            }
            // The raw reply text is returned. onPostExecute receives it but does nothing with it.
            return result;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(String Result) {
        }

    }
}
