// Stand-in for the push service's delivery (Firebase Cloud Messaging is not part of this build).
// Each time one of the app's screens resumes, it asks the replacement server (the setting
// server.url, page push.php) for the messages queued for this device's token (FirebaseInstanceId)
// and hands each, on the main thread, to the app's messaging service: the service the manifest
// declares for com.google.firebase.MESSAGING_EVENT. A token that service has not been given yet
// goes to its onNewToken first. FirebaseApp.initializeApp starts it for the application.
package com.google.firebase.messaging;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.firebase.iid.FirebaseInstanceId;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class PushDelivery implements Application.ActivityLifecycleCallbacks {

    private final Application app;
    private final Handler main = new Handler(Looper.getMainLooper());
    private String tokenGiven;

    private PushDelivery(Application app) {
        this.app = app;
    }

    public static void start(Application app) {
        app.registerActivityLifecycleCallbacks(new PushDelivery(app));
    }

    @Override
    public void onActivityResumed(Activity activity) {
        final String token = FirebaseInstanceId.getInstance().getToken();
        new Thread(() -> {
            final List<Map<String, String>> messages = queued(token);
            main.post(() -> deliver(token, messages));
        }).start();
    }

    private void deliver(String token, List<Map<String, String>> messages) {
        if (!running()) return;
        List<ResolveInfo> found = app.getPackageManager().queryIntentServices(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()), 0);
        if (found.isEmpty()) return;
        FirebaseMessagingService service;
        try {
            service = (FirebaseMessagingService) Class.forName(found.get(0).serviceInfo.name).newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        service.attach(app);
        if (!token.equals(tokenGiven)) {
            tokenGiven = token;
            service.onNewToken(token);
        }
        for (Map<String, String> data : messages) {
            service.onMessageReceived(new RemoteMessage(data));
        }
    }

    /** False once the process runs another application (under Robolectric, a later test's). */
    private boolean running() {
        try {
            return Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) == app;
        } catch (ReflectiveOperationException e) {
            return true;
        }
    }

    /** The server's queue for the token: {"messages": [{data}, ...]}; none when it can't be reached. */
    private static List<Map<String, String>> queued(String token) {
        List<Map<String, String>> messages = new ArrayList<>();
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("server.url", "http://127.0.0.1:8080/")
                    + "push.php").openConnection();
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(("token=" + URLEncoder.encode(token, "UTF-8")).getBytes("UTF-8"));
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                byte[] b = new byte[4096];
                for (int n; (n = in.read(b)) > 0; ) body.write(b, 0, n);
            }
            JSONArray list = new JSONObject(body.toString("UTF-8")).getJSONArray("messages");
            for (int i = 0; i < list.length(); i++) {
                JSONObject m = list.getJSONObject(i);
                Map<String, String> data = new HashMap<>();
                for (Iterator<String> k = m.keys(); k.hasNext(); ) {
                    String key = k.next();
                    data.put(key, m.getString(key));
                }
                messages.add(data);
            }
        } catch (Exception e) {
            // no answer from the server: nothing is delivered this time
        }
        return messages;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
