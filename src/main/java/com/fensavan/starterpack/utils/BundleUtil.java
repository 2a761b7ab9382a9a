package com.fensavan.starterpack.utils;

import android.os.Bundle;

/**
 * Fluent Bundle builder: new BundleUtil().addString(k, v).addInt(k, v).getBundle().
 */
public class BundleUtil {

    private Bundle mBundle = new Bundle();

    public BundleUtil addString(String key, String value) {
        mBundle.putString(key, value);
        return this;
    }

    public BundleUtil addInt(String key, int value) {
        mBundle.putInt(key, value);
        return this;
    }

    public BundleUtil addBoolean(String key, boolean value) {
        mBundle.putBoolean(key, value);
        return this;
    }

    public Bundle getBundle() {
        return mBundle;
    }
}
