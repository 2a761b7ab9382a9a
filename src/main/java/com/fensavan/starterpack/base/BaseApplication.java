package com.fensavan.starterpack.base;

import android.app.Application;

/**
 * Application subclass whose onCreate only delegates to the superclass.
 */
public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
