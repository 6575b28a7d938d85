// Stand-in for Firebase's RemoteMessage (no Firebase messaging service here): a push's data
// payload, as PushDelivery hands it to the app's messaging service.
package com.google.firebase.messaging;

import java.util.Map;

public class RemoteMessage {

    private final Map<String, String> data;

    public RemoteMessage(Map<String, String> data) {
        this.data = data;
    }

    public Map<String, String> getData() {
        return data;
    }
}
