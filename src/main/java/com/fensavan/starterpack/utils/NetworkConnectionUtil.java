package com.fensavan.starterpack.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.fensavan.starterpack.R;

/**
 * Network state check and the dialog shown when there is no connection.
 */
public class NetworkConnectionUtil {

    /**
     * True only when the active network is connected; a network still connecting counts as none.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void showNetworkUnavailableDialog(Context context) {
        new MaterialDialog.Builder(context)
                .title(R.string.md_error_label)
                .content(R.string.no_internet_available)
                .icon(ContextCompat.getDrawable(context, R.drawable.ic_error_24dp))
                .negativeText(R.string.dismiss)
                .show();
    }
}
