package com.fensavan.brgrocery.fcm;

import android.os.Build;

import java.util.UUID;

public class FcmConstant {

    // Default SharedPreferences key of the push token, read by the sign-in and sign-up screens.
    public static final String DEVICES_TOKEN = "devices_token";

    // Keys of a push message's data.
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_NOTI_TYPE = "noti_type";

    /**
     * An id made from the device's build, the same on every start of the app on this device.
     */
    public static String getUniqueDeviceId() {
        String device = Build.BRAND + Build.DEVICE + Build.MODEL + Build.FINGERPRINT;
        return UUID.nameUUIDFromBytes(device.getBytes()).toString();
    }
}
