/*
 * Builds a small form in code with the recipient's name, a message box and a Send button.
 * Non-empty messages are posted to the push endpoint on a background task, and the server's status
 * is reported in a toast, with the box cleared on success.
 */
package in.fenterio.chemist;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * Sends a typed message as a push to the user picked in GridViewExample (extras "name", "imei"
 * and this device's "sendfrom"), through sendpush.php.
 */
public class SendPushNotification extends AppCompatActivity {

    /**
     * Name of the user the last message was addressed to.
     */
    public static String Name = "";
    /**
     * Recipient and sender identifiers, copied from the intent on create and passed to each send.
     */
    String imei, sendfrom;
    EditText txtMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored in the static field so that onPostExecute can name the recipient in its toast.
        Name = getIntent().getStringExtra("name");
        imei = getIntent().getStringExtra("imei");
        sendfrom = getIntent().getStringExtra("sendfrom");

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView lblName = new TextView(this);
        lblName.setText(Name);
        txtMessage = new EditText(this);
        Button btnSend = new Button(this);
        btnSend.setText("Send");
        layout.addView(lblName);
        layout.addView(txtMessage);
        layout.addView(btnSend);
        setContentView(layout);

        btnSend.setOnClickListener(v -> {
            String message = txtMessage.getText().toString().trim();
            // Blank or whitespace-only messages are ignored without any feedback.
            if (message.length() > 0) {
                // Parameter order matters: index 0 is the URL, then the recipient, the sender and
                // the message, in the order doInBackground reads them.
                new SendMessage().execute(Constants.urlAll + "sendpush.php", imei, sendfrom, message);
            }
        });
    }

    class SendMessage extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            try {
                // Builds a URL-encoded form body in which each name and value is encoded
                // separately, so a message like "a&b" travels as a%26b and cannot split into
                // another field.
                String data = "&" + URLEncoder.encode("sendtoimei", "UTF-8") + "=" + URLEncoder.encode(params[1], "UTF-8")
                        + "&" + URLEncoder.encode("fromtoimei", "UTF-8") + "=" + URLEncoder.encode(params[2], "UTF-8")
                        + "&" + URLEncoder.encode("message", "UTF-8") + "=" + URLEncoder.encode(params[3], "UTF-8");
                URLConnection conn = new URL(params[0]).openConnection();
                // Enabling output makes the connection send the body as a POST.
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                wr.flush();
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line).append("\n");
                }
                reader.close();
                // A reply without a status key yields an empty string, which counts as failure
                // below; unparseable text throws and ends up as null.
                return new JSONObject(sb.toString()).optString("status");
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(String status) {
            // Comparing from the literal side also covers the null status left by a failed
            // request.
            if ("success".equals(status)) {
                txtMessage.setText("");
                Toast.makeText(SendPushNotification.this, "Message sent to " + Name, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(SendPushNotification.this, "Message not sent", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
