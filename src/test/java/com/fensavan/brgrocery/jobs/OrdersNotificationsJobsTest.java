/*
 * Tests push notifications and request logging. push feeds a RemoteMessage straight into
 * NotificationService, compares the notification manager's list before and after to find the one
 * notification it posted, and checks its text. tap builds a fresh SplashActivity from that
 * notification's saved intent. The logging tests reset the backend and clear the static client
 * field of ApiConnection before signing in, then read Robolectric's captured log by tag.
 */
package com.fensavan.brgrocery.jobs;

import static com.fensavan.brgrocery.jobs.OrdersJobsTest.ordersList;
import static com.fensavan.brgrocery.jobs.OrdersJobsTest.placeOrder;
import static com.fensavan.brgrocery.jobs.OrdersJobsTest.shown;
import static com.fensavan.brgrocery.AppRun.signIn;
import static com.fensavan.brgrocery.jobs.OrdersJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;

import com.fensavan.brgrocery.AppRun;
import com.fensavan.brgrocery.fcm.NotificationService;
import com.fensavan.brgrocery.ui.activities.DashboardActivity;
import com.fensavan.brgrocery.ui.activities.SplashActivity;
import com.fensavan.brgrocery.ui.fragments.HomeFragment;
import com.fensavan.brgrocery.ui.fragments.MyOrdersFragment;
import com.fensavan.starterpack.apiManager.ApiConnection;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/** J54 push notifications, J55 the network logging. */
@RunWith(RobolectricTestRunner.class)
public class OrdersNotificationsJobsTest {

    /** Delivers a push as the push service does, and returns the notification it shows. */
    static Notification push(DashboardActivity dash, String type) {
        ShadowNotificationManager notifications = shadowOf((NotificationManager) dash.getSystemService(Context.NOTIFICATION_SERVICE));
        List<Notification> before = notifications.getAllNotifications();
        // notifications are numbered by the millisecond they come in
        long time = System.currentTimeMillis();
        // Spins until the clock passes the reading, so two pushes in one test never share a
        // millisecond. The second therefore gets its own notification rather than replacing the
        // first.
        AppRun.waitUntil(() -> System.currentTimeMillis() != time);
        Robolectric.setupService(NotificationService.class).onMessageReceived(new RemoteMessage(
                Map.of("title", "BR Grocery", "message", "About your order", "noti_type", type)));
        ShadowLooper.idleMainLooper();
        List<Notification> shown = notifications.getAllNotifications();
        // Dropping the earlier notifications leaves only what this push added, and exactly one
        // must remain.
        shown.removeAll(before);
        assertEquals(1, shown.size());
        assertEquals("About your order", shadowOf(shown.get(0)).getContentText().toString());
        return shown.get(0);
    }

    /** Taps the notification: the app's start, which its intent opens. */
    static SplashActivity tap(Notification notification) {
        // The intent wrapped by the notification's PendingIntent must target SplashActivity;
        // building Splash from it runs the app's start as a tap would.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
        SplashActivity opened = Robolectric.buildActivity(SplashActivity.class, open).setup().get();
        ShadowLooper.idleMainLooper();
        return opened;
    }

    /**
     * The messages logged under tag, in the order they were logged.
     */
    static List<String> log(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @Test
    public void orderPushReachesTheDashboardAndItsNotificationOpensMyOrders() {
        DashboardActivity dash = signIn("asha@mail.example", "secret1");
        int order = placeOrder(102, 0, "fixed");

        Notification orderNotification = push(dash, "order_delivered");
        // After the first push, its type is the only entry under this tag.
        assertEquals(List.of("order_delivered"), log("notifiction_type"));
        // Other types reach the listener too.
        Notification other = push(dash, "user_activate");
        // contains rather than equals, since the log now holds both types.
        assertTrue(log("notifiction_type").contains("user_activate"));

        // Each notification opens with its own type: the earlier one My Orders, the other one Home.
        DashboardActivity opened = AppRun.next(tap(orderNotification), DashboardActivity.class);
        assertTrue(shown(opened) instanceof MyOrdersFragment);
        assertTrue(texts(ordersList(opened).getChildAt(0)).startsWith("Order Id: " + order + "|"));
        assertTrue(shown(AppRun.next(tap(other), DashboardActivity.class)) instanceof HomeFragment);
    }

    /** Starts the app's HTTP client anew, as a new process of a debuggable or a release build does. */
    static void newProcess(boolean debuggable) {
        AppRun.freshBackend();
        // Clearing the static field leaves no client from an earlier sign-in. The debuggable flag
        // is set before signIn sends its first request.
        ReflectionHelpers.setStaticField(ApiConnection.class, "sOkHttpClient", null);
        if (debuggable) {
            RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        }
    }

    @Test
    public void everyRequestIsLoggedWithItsBodyAndAnswer() {
        newProcess(true);
        signIn("asha@mail.example", "secret1");
        // The host comes from the brgrocery.host system property, so the expected URLs follow
        // whatever server the test run names.
        String api = "https://" + System.getProperty("brgrocery.host") + "/br_pharmacy/api/";
        List<String> calls = log("OkLog");
        // A logged call reads as method, URL, " body=" and the form, then "-> " and the status.
        // The login body is matched only up to the start of the device token, "fcm-", and the 200
        // may come anywhere after it.
        assertTrue(calls.toString(), calls.stream().anyMatch(msg -> msg.startsWith("POST " + api
                + "users/login.json body=device_type=A&device_token=fcm-") && msg.contains("-> 200")));
        assertTrue(calls.toString(), calls.stream().anyMatch(msg -> msg.startsWith("POST " + api
                + "carts/my_basket.json body=user_id=1 -> 200")));
    }

    @Test
    public void aReleaseBuildLogsNoRequestNorReply() {
        newProcess(false);
        signIn("asha@mail.example", "secret1");
        // Both the OkLog and the ApiConnection tags must stay empty.
        assertEquals(List.of(), log("OkLog"));
        assertEquals(List.of(), log("ApiConnection"));
    }
}
