package com.fensavan.brgrocery.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.preference.PreferenceManager;

import androidx.core.app.NotificationCompat;

import com.fensavan.brgrocery.Initializer;
import com.fensavan.brgrocery.R;
import com.fensavan.brgrocery.ui.activities.SplashActivity;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

/**
 * Receives the push token and the push messages. A message is shown as a notification that opens the app at its
 * start, SplashActivity, with its type (extra "notifictiondata"): a remembered user is taken on to the dashboard
 * with that type, a signed-out one sees the Splash screen. The message is also handed to the app's
 * PushNotificationHelper listeners.
 */
public class NotificationService extends FirebaseMessagingService {

    private static final String CHANNEL_ID = "brgrocery_notifications";

    public static void generateLatestToken(Context context) {
        saveToken(context, FirebaseMessaging.getInstance().getToken());
    }

    private static void saveToken(Context context, String token) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(FcmConstant.DEVICES_TOKEN, token)
                .apply();
    }

    @Override
    public void onNewToken(String token) {
        saveToken(this, token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        AppNotificationModel notification = new AppNotificationModel(data.get(FcmConstant.KEY_TITLE),
                data.get(FcmConstant.KEY_MESSAGE), data.get(FcmConstant.KEY_NOTI_TYPE));
        showNotification(notification);
        ((Initializer) getApplication()).getPushNotificationHelper().onNotificationReceived(notification);
    }

    private void showNotification(AppNotificationModel notification) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = new Intent(this, SplashActivity.class)
                .putExtra("notifictiondata", notification.getNotiType())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        // the notification's id is also its tap action's request code, so each keeps its own extras
        int id = (int) System.currentTimeMillis();
        PendingIntent pendingIntent = PendingIntent.getActivity(this, id, intent, flags);
        manager.notify(id, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_shop)
                .setContentTitle(notification.getTitle())
                .setContentText(notification.getMessage())
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .build());
    }
}
