package com.fensavan.starterpack.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission helpers.
 */
public class PermissionsHelperUtil {

    public static final int REQUEST_CODE_PERMISSIONS = 1001;

    /**
     * Runtime permissions exist from Android 6.0 (API 23) on.
     */
    public static boolean areExplicitPermissionsRequired() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Returns the runtime permissions that opening the image gallery needs and that are not granted
     * yet; empty when none is missing. From Android 13 (API 33) on, the system picker needs none.
     */
    public static List<String> isAllPremissiongranted(Activity activity) {
        List<String> missing = new ArrayList<>();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            missing.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        return missing;
    }

    /**
     * Lists the missing permissions under the given title and asks the system for them on OK.
     */
    public static void show(final Activity activity, String title, final List<String> permissions) {
        List<String> names = new ArrayList<>();
        for (String permission : permissions) {
            names.add(permission.substring(permission.lastIndexOf('.') + 1));
        }
        new MaterialDialog.Builder(activity)
                .title(title)
                .content(TextUtils.join("\n", names))
                .positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        ActivityCompat.requestPermissions(activity,
                                permissions.toArray(new String[0]), REQUEST_CODE_PERMISSIONS);
                    }
                })
                .show();
    }
}
