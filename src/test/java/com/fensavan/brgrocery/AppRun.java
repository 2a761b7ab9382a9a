package com.fensavan.brgrocery;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.fensavan.brgrocery.ui.activities.DashboardActivity;
import com.fensavan.brgrocery.ui.activities.LoginActivity;
import com.fensavan.brgrocery.ui.activities.SplashActivity;
import com.fensavan.starterpack.apiManager.ApiConnection;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import okhttp3.OkHttpClient;
import shopserver.ShopServer;

/**
 * Test helper: starts the backend stand-in on the port of the brgrocery.host setting, and the app as
 * Android's launcher does (the Initializer that Robolectric creates, then SplashActivity).
 */
public final class AppRun {

    private AppRun() {
    }

    /** Starts the backend stand-in with its data file reloaded, and forgets the locally stored user. */
    public static void freshBackend() {
        dropEarlierRequests();
        String host = System.getProperty("brgrocery.host");
        ShopServer.start(Integer.parseInt(host.substring(host.indexOf(':') + 1)));
        ShopServer.reset();
        Realm.deleteRealm(new RealmConfiguration.Builder().build());
        Robolectric.setupContentProvider(PicassoProvider.class);
        Robolectric.setupContentProvider(com.facebook.internal.FacebookInitProvider.class);
    }

    /**
     * Cancels the requests that an earlier test's screens left running, and lets their answers land
     * now, so that none reaches this test's screens or the reloaded backend.
     */
    private static void dropEarlierRequests() {
        try {
            Field field = ApiConnection.class.getDeclaredField("sOkHttpClient");
            field.setAccessible(true);
            OkHttpClient client = (OkHttpClient) field.get(null);
            if (client == null) {
                return;
            }
            client.dispatcher().cancelAll();
            long end = System.currentTimeMillis() + 5000;
            while (client.dispatcher().runningCallsCount() > 0 && System.currentTimeMillis() < end) {
                Thread.sleep(10);
            }
            shadowOf(Looper.getMainLooper()).idle();
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new RuntimeException(e);
        } catch (RuntimeException e) {
            // an answer for a screen of an earlier test, which is gone
        }
    }

    /** Launches the manifest's launcher activity, against a fresh backend. */
    public static SplashActivity launch() {
        freshBackend();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    /** Signs in from the start through the Login screen, as a user does, and returns the dashboard. */
    public static DashboardActivity signIn(String email, String password) {
        SplashActivity splash = launch();
        splash.findViewById(R.id.button_login).performClick();
        LoginActivity login = next(splash, LoginActivity.class);
        ((EditText) login.findViewById(R.id.edit_text_email)).setText(email);
        ((EditText) login.findViewById(R.id.edit_text_password)).setText(password);
        login.findViewById(R.id.button_login).performClick();
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        return next(login, DashboardActivity.class);
    }

    /** Starts the activity that {@code from} asked for last, as Android would, and lets its requests be answered. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        if (!expected.getName().equals(intent.getComponent().getClassName())) {
            fail("started " + intent.getComponent().getClassName() + ", not " + expected.getName());
        }
        ActivityController<T> controller = Robolectric.buildActivity(expected, intent);
        controller.setup();
        settle();
        return controller.get();
    }

    /** Runs the main thread until no request to the backend is under way and no reply waits for it. */
    public static void settle() {
        waitUntil(() -> {
            OkHttpClient client = ReflectionHelpers.getStaticField(ApiConnection.class, "sOkHttpClient");
            return (client == null || client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount() == 0)
                    && shadowOf(Looper.getMainLooper()).isIdle();
        });
    }

    /** Runs the main thread until {@code condition} holds (server replies arrive on other threads). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
