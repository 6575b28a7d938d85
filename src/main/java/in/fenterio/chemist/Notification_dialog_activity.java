/*
 * Shows a notification message and, for pending requests, lets the user approve it or close the
 * screen. Launch extras supply the message text, the organisation id, the request type and a list
 * position. Approving sends a Retrofit prime-upgrade request, deletes matching local user rows,
 * cancels the system notification and removes the entry from the static lists that back
 * NotificationsAdapter, then rebuilds the list shown in NotificationActivity. A static
 * ProgressDialog is shared with the network callback and cleared in onDestroy, and an inner
 * AsyncTask builds form-style POST bodies whose fields depend on the check and accept fields.
 */
package in.fenterio.chemist;

import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import in.fenterio.chemist.Adapters.NotificationsAdapter;
import in.fenterio.chemist.Fragments.NotificationActivity;
import in.fenterio.chemist.Model.getprimeupdationresponse;
import in.fenterio.chemist.Retrofit.ApiUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

public class Notification_dialog_activity extends AppCompatActivity {
    String Message = "";
    TextView txtmessage;
    Button btnapprove;
    Button btnreject;
    SharedPreferences.Editor edit;
    SharedPreferences pref;
    /**
     * Read from shared preferences key "user_id_signin", with an empty default; it is sent as the
     * chemist id and used as the session_id filter on tbl_user.
     */
    String useridtosave = "";
    /**
     * org_id starts from preferences, but any non-null extras bundle overwrites it with
     * "org_id_noti", even when that key is absent.
     */
    String org_id = "", REQUEST_TYPE = "";
    /**
     * The approve click sets flag and accept, and accept picks which field set LongOperation
     * encodes; checkstatus is filled from the server reply in LongOperation.
     */
    String sqlquery = "", flag = "", accept = "", Notificationto = "", checkstatus = "";
    String serverURL = "";
    ArrayList<String> storedID;
    ArrayList<String> NotificationID;
    DBAdapter db;
    /**
     * Serves both as the list position and as the notification id to cancel; -1 means there is no
     * entry, so the approve handler skips the list removal.
     */
    int id = -1;
    NotificationsAdapter adapternoti;
    Context ctx;
    /**
     * The value "1" selects the registration-style body in LongOperation, and any other value
     * selects the accept/delete bodies.
     */
    String check = "";

    /**
     * Static, so a later instance can replace it; ownProgress keeps this instance's dialog so
     * onDestroy only clears the shared field while it still points to that dialog.
     */
    public static ProgressDialog progress;
    private ProgressDialog ownProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_dialog);
        ctx = this;
        progress = new ProgressDialog(this);
        ownProgress = progress;
        progress.setMessage("Loading...");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setIndeterminate(true);
        progress.setCanceledOnTouchOutside(false);
        txtmessage = (TextView) findViewById(R.id.txtmessage);
        btnapprove = (Button) findViewById(R.id.btnapprove);
        btnreject = (Button) findViewById(R.id.btnreject);
        pref = ctx.getSharedPreferences("zomed_pref", Context.MODE_PRIVATE);
        db = new DBAdapter();
        // The static open call prepares the database; the approve handler calls it again to get
        // the SQLiteDatabase it queries.
        DBAdapter.open();
        edit = pref.edit();
        serverURL = Constants.urlAll + "sendpush.php";
        storedID = new ArrayList<String>();
        NotificationID = new ArrayList<String>();
        useridtosave = pref.getString("user_id_signin", "");
        org_id = pref.getString("org_id_stock_update", "");
        Bundle extras = getIntent().getExtras();
        // With no extras, Message and REQUEST_TYPE stay "", so both buttons are hidden and the
        // text view keeps its layout default.
        if (extras != null) {
            Message = extras.getString("Messagenoti");
            org_id = extras.getString("org_id_noti");
            // The visibility check below calls equals on this value, so a launch that has extras
            // must include "REQUEST".
            REQUEST_TYPE = extras.getString("REQUEST");
            txtmessage.setText(Message);
            try {
                // Bundle.getInt returns 0 for a missing key instead of throwing, so a launch
                // without "itempos" targets position 0, not -1.
                id = extras.getInt("itempos");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Only "REQUESTPENDING" offers approve and reject; any other type just displays the
        // message.
        if (REQUEST_TYPE.equals("REQUESTPENDING")) {
            btnapprove.setVisibility(View.VISIBLE);
            btnreject.setVisibility(View.VISIBLE);
        } else {
            btnapprove.setVisibility(View.GONE);
            btnreject.setVisibility(View.GONE);
        }
        btnapprove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is asynchronous: the local deletion and list updates below run at
                // once, and the activity finishes later in onResponse.
                Approveprimechemist(useridtosave, org_id, "APPROVED");
                SQLiteDatabase db = DBAdapter.open();
                flag = "2";
                accept = "delete";
                // Deletes only rows that match both the organisation and the signed-in session.
                db.execSQL("delete from tbl_user where org_id=? and session_id=?;", new Object[]{org_id, useridtosave});
                // Counts the rows left for this session and saves the count as a string, for
                // example 3 rows before the delete leaves "2"; commit writes synchronously.
                Cursor cursor_for_id = db.rawQuery(" select * from tbl_user where session_id=?;", new String[]{useridtosave});
                int colcount = cursor_for_id.getCount();
                cursor_for_id.close();
                edit.putString("sizecount", String.valueOf(colcount));
                edit.commit();
                try {
                    // A failure to cancel is caught so the list update below still runs.
                    NotificationManager nMgr = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
                    nMgr.cancel(id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (id != -1) {
                    // Drop the handled entry from every list backing the notification adapter
                    NotificationsAdapter.alChemistName.remove(id);
                    // The lists are parallel, so each must lose the same index; removing position
                    // 2 from all of them keeps index 2 pointing at the same following entry in
                    // every list.
                    NotificationsAdapter.alTextWithChemist.remove(id);
                    NotificationsAdapter.chemempidto.remove(id);
                    NotificationsAdapter.notificationIDtosend.remove(id);
                    NotificationsAdapter.chemfromimei.remove(id);

                    NotificationsAdapter.chemImei.remove(id);
                    NotificationsAdapter.chemmobno.remove(id);
                    NotificationsAdapter.chemRegId.remove(id);
                    NotificationsAdapter.chemflag.remove(id);
                    NotificationsAdapter.chemlat.remove(id);
                    NotificationsAdapter.chemlon.remove(id);
                    NotificationsAdapter.chemownmobile.remove(id);
                    // Reset so that a second approve tap does not remove another entry at the same
                    // position.
                    id = -1;

                    // The new adapter wraps the same static lists, now shortened, and replaces the
                    // one on NotificationActivity's static list view.
                    adapternoti = new NotificationsAdapter(NotificationsAdapter.ctx, NotificationsAdapter.alChemistName, NotificationsAdapter.alTextWithChemist, NotificationsAdapter.chemImei,
                            NotificationsAdapter.chemRegId, NotificationsAdapter.chemmobno, NotificationsAdapter.chemlat, NotificationsAdapter.chemlon, NotificationsAdapter.chemflag,
                            NotificationsAdapter.chemownmobile, "", NotificationsAdapter.chemfromimei, NotificationsAdapter.chemempidto, NotificationsAdapter.notificationIDtosend, NotificationsAdapter.callSetOrder,
                            NotificationsAdapter.notificationIDtosend, NotificationsAdapter.storedID, NotificationsAdapter.ORG_ID, NotificationsAdapter.Order_id, NotificationsAdapter.fm, NotificationsAdapter.progress);
                    NotificationActivity.listView.setAdapter(adapternoti);
                    adapternoti.notifyDataSetChanged();
                }
            }
        });
        btnreject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rejecting only closes the screen; no server call or local change is made.
                Notification_dialog_activity.this.finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (ownProgress != null && progress == ownProgress) {
            progress.dismiss();
            progress = null;
        }
        super.onDestroy();
    }

    private void Approveprimechemist(String chemistid, String orgid, String cflag) {
        // Shown before the call is queued; both callbacks dismiss it if the shared field is still
        // set.
        progress.show();
        // Sends the action name "setPrimeRequest" with the chemist id, the organisation id and the
        // flag passed in, which is "APPROVED" from the approve button.
        ApiUtils.getSpinnerData().upgradetoprime("setPrimeRequest",chemistid, orgid, cflag).enqueue(new Callback<getprimeupdationresponse>() {
            public void onResponse(Call<getprimeupdationresponse> paramAnonymousCall, retrofit2.Response<getprimeupdationresponse> response) {
                if (progress != null) {
                    progress.dismiss();
                }
                if (response.isSuccessful()) {
                    // A status of "200" and any other status both show the server's message and
                    // close the screen; they differ only in the branch taken.
                    if (response.body().getStatus().equals("200")) {
                        Toast.makeText(Notification_dialog_activity.this, response.body().getMESSAGE(), Toast.LENGTH_SHORT).show();
                        Notification_dialog_activity.this.finish();
                    } else {
                        Toast.makeText(Notification_dialog_activity.this, response.body().getMESSAGE(), Toast.LENGTH_SHORT).show();
                        Notification_dialog_activity.this.finish();
                    }
                } else {
                    // A non-2xx HTTP reply shows the HTTP status message and leaves the activity
                    // open.
                    Toast.makeText(Notification_dialog_activity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            public void onFailure(Call<getprimeupdationresponse> paramAnonymousCall, Throwable paramAnonymousThrowable) {
                // A network failure shows the exception message and keeps the screen open, so the
                // user can tap approve again.
                Toast.makeText(Notification_dialog_activity.this, paramAnonymousThrowable.getMessage(), Toast.LENGTH_SHORT).show();
                if (progress != null) {
                    progress.dismiss();
                }
            }
        });
    }

    /**
     * params[0] is the target URL; the meaning of each later index depends on which branch is
     * chosen.
     */
    public class LongOperation extends AsyncTask<String, Void, String> {
        /**
         * Accumulates the body across fields, so every field, including the first, starts with
         * "&".
         */
        String data = "";
        int sizeData = 0;
        private String Error = null;

        protected void onPreExecute() {
        }

        protected String doInBackground(String... params) {
            String text = "";

            BufferedReader reader = null;
            try {
                // Defined URL where to send data
                URL url = new URL(params[0]);
                // The registration branch reads params[1] through params[11]; for example,
                // params[1]="abc" appends "&name=abc". Only the keys pass through URLEncoder, and
                // values are appended as given.
                if (check.equals("1")) {
                    if (!params[1].equals("")) {
                        data += "&" + URLEncoder.encode("name", "UTF-8") + "=" + params[1].toString();
                    }
                    if (!params[2].equals("")) {
                        data += "&" + URLEncoder.encode("o_mobile_no", "UTF-8") + "=" + params[2].toString();
                    }
                    if (!params[3].equals("")) {
                        data += "&" + URLEncoder.encode("reg_id", "UTF-8") + "=" + params[3].toString();
                    }
                    if (!params[4].equals("")) {
                        data += "&" + URLEncoder.encode("imei", "UTF-8") + "=" + params[4].toString();
                    }
                    if (!params[5].equals("")) {
                        data += "&" + URLEncoder.encode("lat", "UTF-8") + "=" + params[5].toString();
                    }
                    if (!params[6].equals("")) {
                        data += "&" + URLEncoder.encode("long", "UTF-8") + "=" + params[6].toString();
                    }
                    if (!params[7].equals("")) {
                        data += "&" + URLEncoder.encode("flag", "UTF-8") + "=" + params[7].toString();
                    }
                    if (!params[8].equals("")) {
                        data += "&" + URLEncoder.encode("owna", "UTF-8") + "=" + params[8].toString();
                    }
                    if (!params[9].equals("")) {
                        data += "&" + URLEncoder.encode("sd_mobile_no", "UTF-8") + "=" + params[9].toString();
                    }
                    if (!params[10].equals("")) {
                        data += "&" + URLEncoder.encode("password", "UTF-8") + "=" + params[10].toString();
                    }
                    if (!params[11].equals("")) {
                        data += "&" + URLEncoder.encode("noti_id", "UTF-8") + "=" + params[11].toString();
                    }
                } else {
                    // "yes" reads params[1] through params[9], including ORDER_CALL and withorder;
                    // "no" reads params[1] through params[7] and puts noti_id at index 7.
                    if (accept.equals("yes")) {
                        if (!params[1].equals("")) {
                            data += "&" + URLEncoder.encode("sendtoimei", "UTF-8") + "=" + params[1].toString();
                        }
                        if (!params[2].equals("")) {
                            data += "&" + URLEncoder.encode("message", "UTF-8") + "=" + params[2].toString();
                        }
                        if (!params[3].equals("")) {
                            data += "&" + URLEncoder.encode("flag", "UTF-8") + "=" + params[3].toString();
                        }
                        if (!params[4].equals("")) {
                            data += "&" + URLEncoder.encode("accept", "UTF-8") + "=" + params[4].toString();
                        }
                        if (!params[5].equals("")) {
                            data += "&" + URLEncoder.encode("employee_id_to", "UTF-8") + "=" + params[5].toString();
                        }
                        if (!params[6].equals("")) {
                            data += "&" + URLEncoder.encode("employee_id_from", "UTF-8") + "=" + params[6].toString();
                        }
                        if (!params[7].equals("")) {
                            data += "&" + URLEncoder.encode("ORDER_CALL", "UTF-8") + "=" + params[7].toString();
                        }
                        if (!params[8].equals("")) {
                            data += "&" + URLEncoder.encode("withorder", "UTF-8") + "=" + params[8].toString();
                        }
                        if (!params[9].equals("")) {
                            data += "&" + URLEncoder.encode("noti_id", "UTF-8") + "=" + params[9].toString();
                        }
                    } else if (accept.equals("no")) {

                        if (!params[1].equals("")) {
                            data += "&" + URLEncoder.encode("sendtoimei", "UTF-8") + "=" + params[1].toString();
                        }
                        if (!params[2].equals("")) {
                            data += "&" + URLEncoder.encode("message", "UTF-8") + "=" + params[2].toString();
                        }
                        if (!params[3].equals("")) {
                            data += "&" + URLEncoder.encode("flag", "UTF-8") + "=" + params[3].toString();
                        }
                        if (!params[4].equals("")) {
                            data += "&" + URLEncoder.encode("accept", "UTF-8") + "=" + params[4].toString();
                        }
                        if (!params[5].equals("")) {
                            data += "&" + URLEncoder.encode("employee_id_to", "UTF-8") + "=" + params[5].toString();
                        }
                        if (!params[6].equals("")) {
                            data += "&" + URLEncoder.encode("employee_id_from", "UTF-8") + "=" + params[6].toString();
                        }
                        if (!params[7].equals("")) {
                            data += "&" + URLEncoder.encode("noti_id", "UTF-8") + "=" + params[7].toString();
                        }
                    }
                    // Checked on its own after the yes/no branch; params {url,"2","delete","15"}
                    // give "&flag=2&accept=delete&noti_id=15". Any other accept value sends an
                    // empty body.
                    if (accept.equals("delete")) {
                        if (!params[1].equals("")) {
                            data += "&" + URLEncoder.encode("flag", "UTF-8") + "=" + params[1].toString();
                        }
                        if (!params[2].equals("")) {
                            data += "&" + URLEncoder.encode("accept", "UTF-8") + "=" + params[2].toString();
                        }
                        if (!params[3].equals("")) {
                            data += "&" + URLEncoder.encode("noti_id", "UTF-8") + "=" + params[3].toString();
                        }
                    }
                }
                URLConnection conn = url.openConnection();
                // Enabling output makes an HTTP URLConnection send the body as a POST.
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                wr.flush();
                // Opening the input stream completes the request and blocks until the server
                // replies.
                reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line = null;

                // Read Server Response
                while ((line = reader.readLine()) != null) {
                    // Append server response in string
                    sb.append(line + "\n");
                }
                text = sb.toString();
                // The reply must be JSON with status, msg, checkstatus and flag keys; a missing
                // key throws JSONException, and the catch below records it while text keeps the
                // raw body.
                JSONObject jsonObject = new JSONObject(text);
                String result = jsonObject.getString("status");
                jsonObject.getString("msg");
                // Stored in the activity field, so the result is visible outside this task.
                checkstatus = jsonObject.getString("checkstatus");
                String flag = jsonObject.getString("flag");
                if (result.equals("success") && checkstatus.equals("accept") && !flag.equals("1")) {
                    flag.equals("4");
                }

            } catch (Exception ex) {
                // Exceptions are kept in Error rather than rethrown, so the caller still gets
                // text, which is "" if the failure came before the reply was read.
                Error = ex.getMessage();
            } finally {
                try {
                    // If the failure came before the reader was created, the exception this close
                    // throws is swallowed by the empty catch.
                    reader.close();
                } catch (Exception ex) {
                }
            }
            // Returns the raw reply, with a newline after each line, whether or not the JSON parse
            // succeeded.
            return text;
        }

        protected void onPostExecute(String Result) {
        }

    }

}
