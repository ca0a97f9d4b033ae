/*
 * Static helpers for device checks: whether there is a connected network, and whether a back or
 * front camera is present. The class cannot be instantiated.
 */
package com.zenremex.orange.jo2024.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zenremex.orange.jo2024.App;

public final class AppUtils {

    private AppUtils() {
        throw new UnsupportedOperationException("can't create instance of AppUtils class");
    }

    public static boolean isNetworkAvailable() {
        // Uses the application context, so this can be called from anywhere without a Context
        // argument.
        ConnectivityManager manager = (ConnectivityManager) App.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo is null when there is no active network, which counts as
        // unavailable.
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Checks for the back camera when back is true, else for the front one.
     */
    public static boolean hasCamera(Context context, boolean back) {
        return context.getPackageManager().hasSystemFeature(
                back ? PackageManager.FEATURE_CAMERA : PackageManager.FEATURE_CAMERA_FRONT);
    }
}
