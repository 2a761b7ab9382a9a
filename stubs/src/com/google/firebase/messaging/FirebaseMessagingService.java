// Stand-in for Firebase Cloud Messaging's service (firebase-messaging), which is not on the class path and needs
// Google's push servers. Nothing calls it by itself here: a push is delivered by calling the app's service entry,
// onMessageReceived, with the message data, as the push service would.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
