/*
 * Lets screens subscribe to push notifications and delivers each one to them on the main thread.
 * NotificationService calls onNotificationReceived from its own thread. That call only posts a
 * task to a Handler on the main looper, and the task then calls every listener registered at the
 * time it runs, in registration order.
 */
package com.fensavan.brgrocery.fcm;

import android.content.Context;
import android.os.Handler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands each push notification to the registered listeners, on the main thread.
 */
public class PushNotificationHelper {

    private Handler mMainHandler;
    /**
     * This is a copy-on-write list, so iteration works on a snapshot and a listener may add or
     * remove listeners during dispatch. A listener added twice is called twice, and one remove
     * call drops only one entry.
     */
    private List<PushNotificationHelperListener> mListeners = new CopyOnWriteArrayList<>();

    public interface PushNotificationHelperListener {
        void onPushNotificationReceived(NotificationModal notification);
    }

    public PushNotificationHelper(Context context) {
        mMainHandler = new Handler(context.getMainLooper());
    }

    public void addNotificationHelperListener(PushNotificationHelperListener listener) {
        mListeners.add(listener);
    }

    public void removeNotificationHelperListener(PushNotificationHelperListener listener) {
        mListeners.remove(listener);
    }

    public void onNotificationReceived(final NotificationModal notification) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (PushNotificationHelperListener listener : mListeners) {
                    listener.onPushNotificationReceived(notification);
                }
            }
        });
    }
}
