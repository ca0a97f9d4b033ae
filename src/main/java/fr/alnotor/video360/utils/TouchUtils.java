/*
 * Simple checks on a MotionEvent: a first-finger press, a last-finger release, and a single
 * pointer.
 */
package fr.alnotor.video360.utils;

import android.view.MotionEvent;

public class TouchUtils {

    public static boolean isDown(MotionEvent e) {
        return e.getAction() == MotionEvent.ACTION_DOWN;
    }

    public static boolean isUp(MotionEvent e) {
        return e.getAction() == MotionEvent.ACTION_UP;
    }

    /**
     * Counts only the pointers present in this event.
     */
    public static boolean isSingle(MotionEvent e) {
        return e.getPointerCount() == 1;
    }
}
