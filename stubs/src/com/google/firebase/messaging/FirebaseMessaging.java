// Stand-in for Firebase Cloud Messaging's token source (firebase-messaging, not on the class path): it gives this
// install a push token made here, the same for the life of the process.
package com.google.firebase.messaging;

import java.util.UUID;

public class FirebaseMessaging {

    private static FirebaseMessaging sInstance;

    private final String token = "fcm-" + UUID.randomUUID();

    public static synchronized FirebaseMessaging getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseMessaging();
        }
        return sInstance;
    }

    public String getToken() {
        return token;
    }
}
