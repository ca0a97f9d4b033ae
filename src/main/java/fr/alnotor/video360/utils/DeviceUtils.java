package fr.alnotor.video360.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.view.Surface;
import android.view.WindowManager;

public class DeviceUtils {

    /**
     * The device's natural orientation, Configuration.ORIENTATION_LANDSCAPE or
     * ORIENTATION_PORTRAIT: the current one when the display is not rotated (0 or 180 degrees),
     * the other one when it is turned a quarter (90 or 270 degrees).
     */
    public static int getDefaultOrientation(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int rotation = windowManager.getDefaultDisplay().getRotation();
        int orientation = context.getResources().getConfiguration().orientation;
        boolean quarterTurned = rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270;
        boolean landscape = orientation == Configuration.ORIENTATION_LANDSCAPE;
        return landscape != quarterTurned ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
    }
}
