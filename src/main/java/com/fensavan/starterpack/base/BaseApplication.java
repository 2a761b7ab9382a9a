package com.fensavan.starterpack.base;

import android.app.Application;
import android.content.pm.ApplicationInfo;

/**
 * Application subclass whose onCreate delegates to the superclass and keeps the app's info, which tells
 * whether this is a debuggable build.
 */
public class BaseApplication extends Application {

    private static ApplicationInfo sApplicationInfo;

    /** True only in a debuggable build (android:debuggable), whose requests may be logged. */
    public static boolean isDebuggable() {
        return sApplicationInfo != null && (sApplicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sApplicationInfo = getApplicationInfo();
    }
}
