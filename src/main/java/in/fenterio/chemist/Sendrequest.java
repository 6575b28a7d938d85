package in.fenterio.chemist;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * The older screens' sync layer: sends a request that a screen has built and waits on to the
 * server (index.php, by end_point, under Constants' server setting) and hands the answer to the
 * parsers. A product book (an answer holding "stk_book") goes to myasynctask; any other answer goes
 * to Response.dataparse, filed under the name given here, which is the key Jsonparser dispatches
 * on to fill the static data and send the broadcast the waiting screen listens for.
 * Created on the main thread; the constructor starts the task.
 */
public class Sendrequest extends AsyncTask<String, Void, String> {
    Context ctx;
    String name;
    String data = "";

    /**
     * @param name   the key the answer is filed under for Jsonparser
     * @param fields the request's form fields as name, value pairs (end_point first)
     */
    public Sendrequest(Context context, String name, String... fields) {
        ctx = context;
        this.name = name;
        try {
            for (int i = 0; i + 1 < fields.length; i += 2) {
                data += "&" + URLEncoder.encode(fields[i], "UTF-8") + "="
                        + URLEncoder.encode(fields[i + 1] == null ? "" : fields[i + 1], "UTF-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.execute(Constants.urlAll + "index.php");
    }

    /**
     * Sends the sign-in data a signed-in role's sign-in screen waits for (flag as the server's H_ID):
     * the staff's product book (ProgressbarActivity asks for it and shows myasynctask's progress), the
     * delivery person's assigned invoices (getDelivererStockist) or the sales person's chemists
     * (stockiestLogin), filed under the waiting screen's action. Chemists and stockists go on by
     * Retrofit, so nothing is sent for them.
     */
    public static void signin(Context context, String action, String flag, String userId) {
        if (flag.equals("5")) {
            context.startActivity(new Intent(context, ProgressbarActivity.class).putExtra("emp_id", userId)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else if (flag.equals("3")) {
            new Sendrequest(context, action, "end_point", "getDelivererStockist", "emp_id", userId, "deliverer_id", userId);
        } else if (flag.equals("2") || flag.equals("32")) {
            new Sendrequest(context, action, "end_point", "stockiestLogin", "emp_id", userId);
        }
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            URLConnection conn = new URL(params[0]).openConnection();
            conn.setDoOutput(true);
            OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream(), "UTF-8");
            wr.write(data);
            wr.flush();
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append("\n");
            }
            return sb.toString();
        } catch (Exception e) {
            Log.e("Sendrequest", name + ": " + e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(String answer) {
        try {
            if (answer != null && answer.trim().startsWith("{") && new JSONObject(answer).has("stk_book")) {
                new myasynctask(ctx, answer);
                return;
            }
            JSONObject filed = new JSONObject();
            filed.put(name, answer == null ? new JSONObject().put("status", "0").put("message", "No connection")
                    : new org.json.JSONTokener(answer).nextValue());
            new Response().dataparse(ctx, filed.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
