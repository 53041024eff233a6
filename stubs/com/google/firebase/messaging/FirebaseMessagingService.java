// Stand-in for Firebase Cloud Messaging's service, which can't be had here: a plain Android service that
// turns each delivered intent's extras into a RemoteMessage and hands it to onMessageReceived.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

public class FirebaseMessagingService extends Service {

    /** Extras that carry the notification part; every other extra is data. */
    public static final String EXTRA_NOTIFICATION_TITLE = "stub.notification.title";
    public static final String EXTRA_NOTIFICATION_BODY = "stub.notification.body";

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras != null) {
            Map<String, String> data = new HashMap<String, String>();
            for (String key : extras.keySet()) {
                data.put(key, String.valueOf(extras.get(key)));
            }
            String title = data.remove(EXTRA_NOTIFICATION_TITLE);
            String body = data.remove(EXTRA_NOTIFICATION_BODY);
            RemoteMessage.Notification notification = title == null && body == null
                    ? null : new RemoteMessage.Notification(title, body);
            // Always called here, whereas FCM itself shows notification messages while the app is
            // in the background.
            onMessageReceived(new RemoteMessage(data, notification));
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
