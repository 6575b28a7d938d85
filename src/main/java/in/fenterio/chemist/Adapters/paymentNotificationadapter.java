/*
 * Shows a list of payment notifications. Fourteen parallel string lists, indexed by list position,
 * give each row its name and text, plus the ids used when a row is opened or dismissed. Each
 * getView call fills a recycled row and also re-attaches an item-click listener and a
 * swipe-to-dismiss listener on the shared paymentNotification list. A click looks up that row's
 * stored payload in the local tbl_user table and passes it to Sendrequest. A swipe posts a delete
 * to the server through LongOperation, deletes the local row, updates a counter badge and removes
 * the row from every list.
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
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import in.fenterio.chemist.Activity.SwipeDismissListViewTouchListener;
import in.fenterio.chemist.Sendrequest;
import in.fenterio.chemist.Constants;
import in.fenterio.chemist.DBAdapter;
import in.fenterio.chemist.Deliveryperson.DeliveryPersonActivity;
import in.fenterio.chemist.Fragments.NotificationActivity;
import in.fenterio.chemist.Fragments.paymentNotification;
import in.fenterio.chemist.OrderConnectionTrackerActivity;
import in.fenterio.chemist.OrderConnectionTrackerForChemistActivity;
import in.fenterio.chemist.R;
import in.fenterio.chemist.orderconnectiontrackeractivityforsalespers;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONObject;

public class paymentNotificationadapter extends BaseAdapter {
    /**
     * These lists are static and the constructor assigns into them, so every instance of this
     * adapter shares the lists passed to the most recent constructor call.
     */
    public static ArrayList<String> alChemistName;
    public static ArrayList<String> alTextWithChemist;
    public static ArrayList<String> chemImei;
    public static String useridtosave = "";
    /**
     * Both are reloaded from the "zomed_pref" file inside getView rather than once in the
     * constructor.
     */
    SharedPreferences pref;
    SharedPreferences.Editor edit;

    public static ArrayList<String> chemmobno;
    public static ArrayList<String> chemlat;
    public static ArrayList<String> chemRegId;
    public static ArrayList<String> chemlon;
    public static ArrayList<String> chemflag;
    public static ArrayList<String> chemownmobile;
    public static ArrayList<String> storedID;
    public static ArrayList<String> chemfilterId;
    public static ArrayList<String> chemempidto;
    public static ArrayList<String> chemfromimei;
    public static ArrayList<String> notificationIDtosend;
    public static ArrayList<String> callSetOrder;
    /**
     * Set by the item-click listener to the clicked position; not read elsewhere in this class.
     */
    public static int idtoremove;
    /**
     * Set to the clicked row's view so its grey highlight can be reached through the class;
     * getView's local vi shadows this field.
     */
    public static View vi;

    Context ctx;
    ViewHolder holder;
    String owner_name;
    String serverURL = "";
    /**
     * register holds the text of the row most recently bound; the other strings are shared state
     * for the request helpers.
     */
    String regId, register, IMEI, Staffname = "", sendtoimei = "", sendfrom = "";
    /**
     * flag is forced to "2" in getView and again before each delete request, and it is sent as the
     * flag field in that request.
     */
    String flag = "", Employee_id_to, entiredatatoreturn = "";


    /**
     * Stores fourteen of the lists into the static fields by reference, so removals made on swipe
     * show up in the caller's lists too. All fourteen must stay the same length as alChemistName,
     * because getCount uses that list and each position indexes every list. The Msg and aLLMESSAGE
     * arguments are accepted but not stored.
     */
    public paymentNotificationadapter(Context ctx,
                                      ArrayList<String> alChemistName, ArrayList<String> alTextWithChemist,
                                      ArrayList<String> chemImei,ArrayList<String> chemRegId,
                                      ArrayList<String> chemmobno,ArrayList<String> chemlat,
                                      ArrayList<String> chemlon,ArrayList<String> chemflag,
                                      ArrayList<String> chemownmobile,String Msg,
                                      ArrayList<String> chemfromimei,ArrayList<String> chemempidto,
                                      ArrayList<String> notificationID,ArrayList<String> callSetOrder,
                                      ArrayList<String> aLLMESSAGE,ArrayList<String> storedID) {
        this.ctx = ctx;
        this.alChemistName = alChemistName;
        this.alTextWithChemist = alTextWithChemist;
        this.chemImei = chemImei;
        this.chemmobno = chemmobno;
        this.chemlat = chemlat;
        this.chemRegId = chemRegId;
        this.chemlon = chemlon;
        this.chemflag = chemflag;
        this.chemownmobile = chemownmobile;
        this.storedID = storedID;
        this.chemfromimei = chemfromimei;
        this.chemempidto = chemempidto;
        this.notificationIDtosend = notificationID;
        this.callSetOrder = callSetOrder;
    }

    @Override
    public int getCount() {
        // Row count comes from the name list alone, so the other parallel lists must have at least
        // this many entries or getView and the listeners will index past their ends.
        return alChemistName.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are read directly from the parallel lists by position, so no item object or stable
        // id is supplied.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
    /**
     * Caches the two text views of an inflated row so a recycled row skips findViewById; it is
     * stored as the row view's tag.
     */
    static class ViewHolder{
        TextView tvChemistName,tvAccept,tvCancel,tvTextForChemist;
        LinearLayout llAcceptCancel;



    }

    /**
     * Fields loaded from preferences in getView; several of them are not read by the code shown
     * here.
     */
    String  ownmobileno, mobileno,Name,message="";

    String  withorder="",Notificationto="",Employee_id_from="",decision="";

    String serverUrl="";

    String sign_in_check="",Strcallsetorder="", checkstatus="",check="";

    String latitude,longitude,empl_id,address,email,pin_no,drug_license_no,

            password="";






    /**
     * Binds the row at position and, as a side effect, reloads the preference-based state and
     * replaces the list's click, touch and scroll listeners each time. Because the listeners
     * capture nothing from this particular row, re-registering them on every call leaves one
     * working set. Each set reads the static lists and the adapter fields as they are at the
     * moment the event fires.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Intent in = ((Activity) ctx).getIntent();
        in.getStringExtra("message");


        in.getStringExtra("ntregId");
        in.getStringExtra("ntimei");
        in.getStringExtra("ntlat");
        in.getStringExtra("ntlon");
        in.getStringExtra("ntflag");

        /**Get my cridentials from preferences below*/
        pref = ctx.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        // A value of "1" means the user signed in directly. In that case the role flag comes from
        // "flagtodetect"; otherwise it comes from "Cont_Flag". That role flag then decides which
        // screen's badge is updated after a dismiss.
        sign_in_check = pref.getString("sign_in_check", "");
        useridtosave = pref.getString("user_id_signin", "");
        // Dismiss requests go to sendpush.php; owna_response.php is stored in serverUrl but is not
        // used by the code shown here.
        serverURL = Constants.urlAll+"sendpush.php";
        serverUrl = Constants.urlAll+"owna_response.php";
        password = pref.getString("ntpassword", "");
        if (sign_in_check.equals("1")) {
            flagtocheck = pref.getString("flagtodetect", "");
        }
        else {
            flagtocheck = pref.getString("Cont_Flag", "");
        }
        flag = "2";
        sign_in_check = pref.getString("sign_in_check", "");
        Employee_id_from = pref.getString("user_id_signin", "");
        ownmobileno = pref.getString("o_mobile_no", "");
        mobileno = pref.getString("owner_mobile_no", "");
        Name = pref.getString("save_shop_name", "");

        // A new row is inflated and given a fresh ViewHolder only when there is no convertView to
        // reuse. A recycled row takes back the holder saved in its tag.
        View vi = convertView;
        holder=null;

        if (vi == null) {
            LayoutInflater vi1=(LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            holder=new ViewHolder();
            vi = vi1.inflate(R.layout.listview_notifications_adapter, parent, false);
            vi.setTag(holder);
            holder.tvChemistName=(TextView)vi.findViewById(R.id.tvChemistName);
            holder.tvTextForChemist=(TextView)vi.findViewById(R.id.tvTextForChemist);

        }else{
            holder=(ViewHolder)convertView.getTag();
            vi.setTag(holder);

        }
        holder.tvChemistName.setTextSize(20);
        holder.tvChemistName.setText(alChemistName.get(position));
        // Writes the position being bound into the NotificationActivity list's tag, and further
        // down into its id. After a scroll pass, both hold the last position rendered, not a fixed
        // value.
        NotificationActivity.listView.setTag(position);

        holder.tvTextForChemist.setTextSize(14);
        register=alTextWithChemist.get(position);

        holder.tvTextForChemist.setText(register);

        NotificationActivity.listView.setId(position);


        pref = ctx.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        edit = pref.edit();
        // Opening a row shows a blocking spinner, then loads the payload saved for that row and
        // sends it on.
        paymentNotification.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                idtoremove=position;
                paymentNotificationadapter.vi=view;
                paymentNotificationadapter.vi.setBackgroundColor(Color.parseColor("#ececec"));
                paymentNotification.progress.setMessage("Loading...");
                paymentNotification.progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                paymentNotification.progress.setIndeterminate(true);
                paymentNotification.progress.setCanceledOnTouchOutside(false);
                paymentNotification.progress.show();
                SQLiteDatabase sd = DBAdapter.open();
                String query1 = " select * from tbl_user where _id=? and session_id=? and check_new='payment';";
                entiredatatoreturn = "";
                // Matches the row by its stored _id, the signed-in user id as session_id, and
                // check_new 'payment'. If no row matches, an empty string is sent. If several
                // match, the loop keeps the last one's entiredatatoreturn.
                Cursor cursor = sd.rawQuery(query1, new String[]{String.valueOf(storedID.get(position)), String.valueOf(useridtosave)});
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        entiredatatoreturn = cursor.getString(cursor
                                .getColumnIndex("entiredatatoreturn"));
                    }
                    cursor.close();
                }
                // The arguments after the "paymentnotification" tag come in pairs: end_point with
                // getPaymentNotificationOrder, data with the stored payload, and emp_id with the
                // user id.
                new Sendrequest(ctx, "paymentnotification", "end_point", "getPaymentNotificationOrder", "data", entiredatatoreturn,
                        "emp_id", useridtosave);

            }
        });
        // initialise SwipeDismiss listener for the list
        SwipeDismissListViewTouchListener touchListener = new SwipeDismissListViewTouchListener(

                paymentNotification.listView,
                new SwipeDismissListViewTouchListener.DismissCallbacks() {


                    int id = paymentNotification.listView.getId();

                    @Override
                    public boolean canDismiss(int position) {

                        // Every row may be swiped away.
                        return true;
                    }

                    @Override
                    public void onDismiss(ListView listView, int[] reverseSortedPositions) {
                        // Positions arrive highest first, so removing one never shifts the index
                        // of a position still waiting in the loop. For example, with [4, 1],
                        // removing index 4 leaves index 1 pointing at the same entry.
                        for (int position : reverseSortedPositions) {


                            SQLiteDatabase sd = DBAdapter.open();
                            flag = "2";
                            accept="delete";
                            Notificationto=notificationIDtosend.get(position);
                            // With accept "delete", params are url, flag, accept, noti_id. For
                            // example, execute(url, "2", "delete", "15") posts
                            // "&flag=2&accept=delete&noti_id=15". The local delete below goes
                            // ahead without waiting for the server.
                            new LongOperation().execute(serverURL,flag,accept,Notificationto);
                            String query1 = "delete from tbl_user where _id=? and session_id=? and check_new='payment';";
                            // Removes only this row's 'payment' entry for the current session. The
                            // server request started just above runs on its own thread, so its
                            // result does not affect this delete.
                            sd.execSQL(query1, new Object[]{String.valueOf(storedID.get(position)), String.valueOf(useridtosave)});

                            // Counts every remaining row for the session, whatever its check_new
                            // value, and that total becomes the badge number.
                            String query2 = " select * from tbl_user where session_id=?;";
                            Cursor cursor = sd.rawQuery(query2, new String[]{String.valueOf(useridtosave)});
                            int count = cursor.getCount();
                            cursor.close();
                            // The role flag picks which screen's static badge to update: "1"
                            // tracker, "4" chemist tracker, "2" sales-person tracker, "3" delivery
                            // person. A non-zero count is shown as text; for example, 3 remaining
                            // rows with role "4" set that badge to "3". A zero count hides the
                            // badge.
                            if (flagtocheck.equals("1")) {
                                if(count!=0) {
                                    OrderConnectionTrackerActivity.tvcounter.setText(String.valueOf(count));
                                }
                                else
                                {
                                    OrderConnectionTrackerActivity.tvcounter.setVisibility(View.GONE);
                                }
                            }
                            // For roles "4", "2" and "3", an exception while touching the badge is
                            // printed and the loop goes on with the list removals.
                            try {
                                if (flagtocheck.equals("4")) {
                                    if(count!=0) {
                                        OrderConnectionTrackerForChemistActivity.tvcounter.setText(String.valueOf(count));
                                    }
                                    else
                                    {
                                        OrderConnectionTrackerForChemistActivity.tvcounter.setVisibility(View.GONE);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {

                                if (flagtocheck.equals("2")) {
                                    if(count!=0) {
                                        orderconnectiontrackeractivityforsalespers.tvcounter.setText(String.valueOf(count));
                                    }
                                    else
                                    {
                                        orderconnectiontrackeractivityforsalespers.tvcounter.setVisibility(View.GONE);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                if(flagtocheck.equals("3"))
                                {
                                    if(count!=0) {
                                        DeliveryPersonActivity.tvcounter.setText(String.valueOf(count));
                                    }
                                    else
                                    {
                                        DeliveryPersonActivity.tvcounter.setVisibility(View.GONE);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try
                            {
                                NotificationManager manager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
                                // Cancels the system notification whose id equals this list
                                // position.
                                manager.cancel(position);
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                            // All fourteen lists drop the same index so they stay aligned with
                            // alChemistName.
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
                            storedID.remove(position);
                            callSetOrder.remove(position);
                            // Called once per removed position, so the list refreshes after each
                            // removal, not once at the end.
                            notifyDataSetChanged();

                        }

                    }
                });
// Setting this scroll listener is required to ensure that during ListView scrolling,
// we don't look for swipes.
        paymentNotification.listView.setOnTouchListener(touchListener);
        // The touch listener and its scroll listener work as a pair. Setting both keeps a swipe
        // from being detected while the list is scrolling.
        paymentNotification.listView.setOnScrollListener(touchListener.makeScrollListener());
        return vi;
    }
    /**
     * accept is read by LongOperation from this field when its background work runs, not when
     * execute is called. It must therefore hold the mode that matches the params passed.
     */
    String flagtocheck="", accept;
    /**
     * Posts a form-encoded request on a background thread. params[0] is the URL, and the meaning
     * of each later param depends on the adapter's check and accept fields at run time. A new
     * instance is needed for each request, because data accumulates and an AsyncTask runs only
     * once.
     */
    public class LongOperation extends AsyncTask<String,Void, String> {

        /**
         * Holds the message of any exception thrown while sending or parsing; it is not read by
         * the code shown.
         */
        private String Error = null;

        String data = "";

        int sizeData = 0;


        @Override

        protected void onPreExecute() {

        }


        @Override

        protected void onPostExecute(String Result) {

        }

        @Override

        protected String doInBackground(String... params) {

            BufferedReader reader = null;
            OutputStreamWriter wr = null;


            String Content = "";

            try {
                // When check is "1", params[1..11] are name, o_mobile_no, reg_id, imei, lat, long,
                // flag, owna, sd_mobile_no, password and noti_id. Otherwise accept selects the
                // layout: "yes" takes nine fields, "no" seven, and "delete" three. An empty param
                // is skipped, so a caller must still pass every slot, using "" for fields it
                // omits.
                URL url = new URL(params[0]);


                // Send data

                if(check.equals("1"))
                {
                    if(!params[1].equals(""))
                    {
                        // Only the key goes through URLEncoder; the value is appended as it is.
                        // For example, a value of "a b" is sent as "a b", not "a+b". Every field
                        // starts with "&", so the body also begins with "&".
                        data += "&" + URLEncoder.encode("name", "UTF-8") + "=" +

                                params[1].toString();
                    }
                    if(!params[2].equals(""))
                    {
                        data += "&" + URLEncoder.encode("o_mobile_no", "UTF-8") + "=" +

                                params[2].toString();
                    }
                    if(!params[3].equals(""))
                    {
                        data += "&" + URLEncoder.encode("reg_id", "UTF-8") + "=" +

                                params[3].toString();
                    }
                    if(!params[4].equals(""))
                    {
                        data += "&" + URLEncoder.encode("imei", "UTF-8") + "=" +

                                params[4].toString();
                    }
                    if(!params[5].equals(""))
                    {
                        data += "&" + URLEncoder.encode("lat", "UTF-8") + "=" +

                                params[5].toString();
                    }
                    if(!params[6].equals(""))
                    {
                        data += "&" + URLEncoder.encode("long", "UTF-8") + "=" +

                                params[6].toString();
                    }
                    if(!params[7].equals(""))
                    {
                        data += "&" + URLEncoder.encode("flag", "UTF-8") + "=" +

                                params[7].toString();
                    }
                    if(!params[8].equals(""))
                    {
                        data += "&" + URLEncoder.encode("owna", "UTF-8") + "=" +

                                params[8].toString();
                    }
                    if(!params[9].equals(""))
                    {
                        data += "&" + URLEncoder.encode("sd_mobile_no", "UTF-8") + "=" +

                                params[9].toString();
                    }
                    if(!params[10].equals(""))
                    {
                        data += "&" + URLEncoder.encode("password", "UTF-8") + "=" +

                                params[10].toString();
                    }
                    if(!params[11].equals(""))
                    {
                        data += "&" + URLEncoder.encode("noti_id", "UTF-8") + "=" +

                                params[11].toString();
                    }

                }
                else
                {

                    // For "yes", params[1..9] are sendtoimei, message, flag, accept,
                    // employee_id_to, employee_id_from, ORDER_CALL, withorder and noti_id.
                    if(accept.equals("yes"))
                    {
                        if(!params[1].equals(""))
                        {
                            data += "&" + URLEncoder.encode("sendtoimei", "UTF-8") + "=" +

                                    params[1].toString();
                        }

                        if(!params[2].equals(""))
                        {
                            data += "&" + URLEncoder.encode("message", "UTF-8") + "=" +

                                    params[2].toString();
                        }

                        if(!params[3].equals(""))
                        {
                            data += "&" + URLEncoder.encode("flag", "UTF-8") + "=" +

                                    params[3].toString();
                        }

                        if(!params[4].equals(""))
                        {
                            data += "&" + URLEncoder.encode("accept", "UTF-8") + "=" +

                                    params[4].toString();
                        }


                        if(!params[5].equals(""))
                        {
                            data += "&" + URLEncoder.encode("employee_id_to", "UTF-8") + "=" +

                                    params[5].toString();
                        }

                        if(!params[6].equals(""))
                        {
                            data += "&" + URLEncoder.encode("employee_id_from", "UTF-8") + "=" +

                                    params[6].toString();
                        }

                        if(!params[7].equals(""))
                        {
                            data += "&" + URLEncoder.encode("ORDER_CALL", "UTF-8") + "=" +

                                    params[7].toString();
                        }
                        if(!params[8].equals(""))
                        {
                            data += "&" + URLEncoder.encode("withorder", "UTF-8") + "=" +

                                    params[8].toString();
                        }
                        if(!params[9].equals(""))
                        {
                            data += "&" + URLEncoder.encode("noti_id", "UTF-8") + "=" +

                                    params[9].toString();
                        }

                    }
                    else if(accept.equals("no"))
                    {
                        // For "no", params[1..7] are sendtoimei, message, flag, accept,
                        // employee_id_to, employee_id_from and noti_id, with no ORDER_CALL or
                        // withorder.
                        if(!params[1].equals(""))
                        {
                            data += "&" + URLEncoder.encode("sendtoimei", "UTF-8") + "=" +

                                    params[1].toString();
                        }

                        if(!params[2].equals(""))
                        {
                            data += "&" + URLEncoder.encode("message", "UTF-8") + "=" +

                                    params[2].toString();
                        }

                        if(!params[3].equals(""))
                        {
                            data += "&" + URLEncoder.encode("flag", "UTF-8") + "=" +

                                    params[3].toString();
                        }

                        if(!params[4].equals(""))
                        {
                            data += "&" + URLEncoder.encode("accept", "UTF-8") + "=" +

                                    params[4].toString();
                        }


                        if(!params[5].equals(""))
                        {
                            data += "&" + URLEncoder.encode("employee_id_to", "UTF-8") + "=" +

                                    params[5].toString();
                        }

                        if(!params[6].equals(""))
                        {
                            data += "&" + URLEncoder.encode("employee_id_from", "UTF-8") + "=" +

                                    params[6].toString();
                        }
                        if(!params[7].equals(""))
                        {
                            data += "&" + URLEncoder.encode("noti_id", "UTF-8") + "=" +

                                    params[7].toString();
                        }

                    }
                    // This is a separate if rather than an else-if. Since "delete" matches neither
                    // earlier test, only this block runs for a dismiss, and it reads just
                    // params[1..3].
                    if(accept.equals("delete"))
                    {

                        if(!params[1].equals(""))
                        {
                            data += "&" + URLEncoder.encode("flag", "UTF-8") + "=" +

                                    params[1].toString();
                        }

                        if(!params[2].equals(""))
                        {
                            data += "&" + URLEncoder.encode("accept", "UTF-8") + "=" +

                                    params[2].toString();
                        }

                        if(!params[3].equals(""))
                        {
                            data += "&" + URLEncoder.encode("noti_id", "UTF-8") + "=" +

                                    params[3].toString();
                        }

                    }

                }


                URLConnection conn = url.openConnection();

                // Enabling output makes an HTTP connection send the body as a POST.
                conn.setDoOutput(true);

                wr = new OutputStreamWriter(conn.getOutputStream());

                // The body is written once and flushed before the response stream is opened.
                wr.write( data );

                wr.flush();

                // Get the server response

                reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));


                // Each response line is appended with a trailing newline, so a one-line reply ends
                // up as that line plus "\n".
                StringBuilder sb = new StringBuilder();

                String line = null;



                // Read Server Response

                while((line = reader.readLine()) != null)

                {

                    // Append server response in string

                    sb.append(line + "\n");

                }

                Content = sb.toString();
                // The reply must be a JSON object with status, msg, checkstatus and flag keys. A
                // missing key throws, but Content has already been set, so the raw body is still
                // returned.
                JSONObject jobj=new JSONObject(Content);

                String status=jobj.getString("status");
                String err= jobj.getString("msg");
                // Stored in the adapter field, not a local, so the server's accept or reject
                // result outlives this task.
                checkstatus= jobj.getString("checkstatus");
                String responseFlag=jobj.getString("flag");

                if(status.equals("success"))
                {

                    if(checkstatus.equals("accept") && !responseFlag.equals("1"))
                    {
                    }
                    else if(checkstatus.equals("accept") && responseFlag.equals("4"))
                    {
                    }
                    else if(checkstatus.equals("reject") && responseFlag.equals("4"))
                    {
                    }
                    else if(checkstatus.equals("reject") && responseFlag.equals("2"))
                    {
                    }
                }


                // Append Server Response To Content String

                Content = sb.toString();

            }

            catch(Exception ex)

            {

                // Any failure, whether a bad URL, a network error or invalid JSON, ends up here.
                // Content keeps whatever it held, which is "" if the failure happened before the
                // reply was read.
                Error = ex.getMessage();

            }

            finally

            {

                // Each close has its own catch because either stream may still be null when an
                // earlier step failed.
                try { wr.close(); } catch(Exception ex) {}

                try

                {

                    reader.close();

                }



                catch(Exception ex) {}

            }



            // Returns the raw response text, or "" when no reply was read.
            return Content;

        }
    }
}
