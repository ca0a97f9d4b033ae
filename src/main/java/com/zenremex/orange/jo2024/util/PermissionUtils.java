package com.zenremex.orange.jo2024.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.zenremex.orange.jo2024.ui.common.BaseActivity;

import java.util.ArrayList;

public final class PermissionUtils {

    private PermissionUtils() {
        throw new UnsupportedOperationException("can't create instance of PermissionUtils class");
    }

    /**
     * Told once per request which of the requested permissions were granted and which denied.
     */
    public interface PermissionRequestListener {
        void onPermissionRequestResult(ArrayList<String> permissionsGranted, ArrayList<String> permissionsDenied);
    }

    /**
     * True only when every permission is granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Requests the permissions not granted yet. Returns true when a request was made, so the result
     * comes later through the activity's onRequestPermissionsResult.
     */
    public static boolean requestIfNeeded(BaseActivity activity, int requestCode, String... permissions) {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!hasPermissions(activity, permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return false;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[missing.size()]), requestCode);
        return true;
    }

    /**
     * Splits the request result into granted and denied lists for the listener.
     */
    public static void notifyPermissionRequestResult(PermissionRequestListener listener, String[] permissions, int[] grantResults) {
        ArrayList<String> granted = new ArrayList<>();
        ArrayList<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        listener.onPermissionRequestResult(granted, denied);
    }
}
