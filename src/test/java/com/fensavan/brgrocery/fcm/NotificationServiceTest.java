package com.fensavan.brgrocery.fcm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.fensavan.brgrocery.Initializer;
import com.fensavan.brgrocery.ui.activities.SplashActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {

    @Test
    public void pushReachesListenersWithItsTypeAndItsNotificationOpensTheAppsStart() {
        Initializer app = (Initializer) RuntimeEnvironment.getApplication();
        List<NotificationModal> received = new ArrayList<>();
        app.getPushNotificationHelper().addNotificationHelperListener(received::add);

        Robolectric.setupService(NotificationService.class).onMessageReceived(new RemoteMessage(
                Map.of("title", "Order", "message", "Your order is on its way", "noti_type", "order_out_for_delivery")));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("order_out_for_delivery", ((AppNotificationModel) received.get(0)).getNotiType());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("order_out_for_delivery", open.getStringExtra("notifictiondata"));
    }
}
