/*
 * Posts a form body to the given URL on a background thread, then hands the whole text reply to
 * activity.updateSuccess on the main thread. The body is the caller's data followed by an encoded
 * flag pair, and the reply is read line by line. Any exception while connecting, writing or
 * reading is logged and becomes a null result. A null result makes no callback.
 */
package in.fenterio.chemist.zoemed;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import in.fenterio.chemist.Flashscreen;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

/**
 * The splash screen's version check: posts the app's flag (and any extra form data) to the
 * version-check URL and hands the reply ({version_code, version_url, force_download_flag, title,
 * message}) to Flashscreen.updateSuccess on the main thread. No reply, no call.
 */
public class ForceUpdateAsync extends AsyncTask<String, String, String> {

    private static final String TAG = "ForceUpdateAsync";

    private final Flashscreen activity;
    private final Context context;
    private final String url;
    private final int flag;
    private final String data;

    public ForceUpdateAsync(Flashscreen activity, Context context, String url, int flag, String data) {
        this.activity = activity;
        this.context = context;
        this.url = url;
        this.flag = flag;
        this.data = data;
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            // Only the flag pair is encoded here, so data must already be form-encoded; with data
            // "a=b" and flag 3 the body is "a=b&flag=3", and with null data it is "&flag=3".
            String body = (data == null ? "" : data)
                    + "&" + URLEncoder.encode("flag", "UTF-8") + "=" + URLEncoder.encode(String.valueOf(flag), "UTF-8");
            URLConnection conn = new URL(url).openConnection();
            // Connecting and reading each wait at most 60 000 ms, one minute.
            conn.setConnectTimeout(60000);
            conn.setReadTimeout(60000);
            conn.setDoOutput(true);
            OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
            try {
                wr.write(body);
                wr.flush();
            } finally {
                wr.close();
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            try {
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    // Each line gets its "\n" back, so a non-empty reply ends in a newline; an
                    // empty reply returns "", which is not null and still reaches updateSuccess.
                    sb.append(line).append("\n");
                }
                return sb.toString();
            } finally {
                reader.close();
            }
        } catch (Exception e) {
            Log.e(TAG, "version check failed", e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        if (result != null) {
            activity.updateSuccess(result);
        }
    }
}
