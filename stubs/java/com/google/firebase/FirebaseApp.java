// Stand-in for Firebase's FirebaseApp (the Firebase SDK and its push service are not part of
// this build): initializeApp remembers the application context and starts the push delivery's
// stand-in (PushDelivery) for it, as Firebase starts with the app on a device.
package com.google.firebase;

import android.app.Application;
import android.content.Context;

import com.google.firebase.messaging.PushDelivery;

public class FirebaseApp {

    private static FirebaseApp instance;

    private final Context context;

    private FirebaseApp(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new FirebaseApp(context.getApplicationContext());
            PushDelivery.start((Application) instance.context);
        }
        return instance;
    }

    public Context getApplicationContext() {
        return context;
    }
}
