package com.zenremex.orange.jo2024.util;

import android.annotation.SuppressLint;
import android.hardware.SensorManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.functions.Action0;

public final class RotationUtils {
    private static final Logger LOGGER = LoggerFactory.getLogger(RotationUtils.class.getSimpleName());

    private static final long ROTATION_ANIMATION_DURATION = 200L;

    private RotationUtils() {
        //empty constructor
    }

    /**
     * Output is always 16 floats, so R should be a 4x4 matrix. A fresh array is returned each
     * call, so R itself is left unchanged.
     */
    public static float[] remapCoordinates(float[] R, int X, int Y) {
        float[] rR = new float[16];
        SensorManager.remapCoordinateSystem(R, X, Y, rR);
        return rR;
    }

    /**
     * rotate matrix in order to have desired coordinate system for OpenGL
     *
     * @param R rotation Matrix
     * @return new transformed rotation matrix
     */
    public static float[] remapCoordinatesForOpenGL(float[] R) {
        // New X axis is device Y and new Y is device -X, a quarter turn about Z.
        return remapCoordinates(R, SensorManager.AXIS_Y, SensorManager.AXIS_MINUS_X);
    }

    /**
     * rotate orientation matrix in order to have desired coordinate system (azimuth, pitch and roll)
     *
     * @param R rotation Matrix
     * @return new transformed rotation matrix
     */
    public static float[] remapCoordinatesForOrientation(float[] R) {
        // New X axis is device Z and new Y is device -X.
        return remapCoordinates(R, SensorManager.AXIS_Z, SensorManager.AXIS_MINUS_X);
    }


    /**
     * function for remapping coordinates from orientation matrix result, to a model matrix for OpenGL
     *
     * @param ori rotation Matrix
     * @return new transformed rotation matrix
     */
    public static float[] remapOriToOpenGl(float[] ori) {
        return remapCoordinates(ori, SensorManager.AXIS_X, SensorManager.AXIS_MINUS_Z);
    }

    public static float[] remapOriToSpotOpenGl(float[] ori) {
        return remapCoordinates(ori, SensorManager.AXIS_MINUS_X, SensorManager.AXIS_MINUS_Z);
    }

    /**
     * Needs at least 3 elements, in the order returned by getOrientationFromMatrix.
     */
    public static String formatOrientation(float[] orientation){
        return formatOrientation(orientation[0], orientation[1], orientation[2]);
    }

    /**
     * Radians in, degrees out; the default locale decides the decimal separator.
     */
    @SuppressLint("DefaultLocale")
    public static String formatOrientation(float azimuth, float pitch, float roll){
        return  String.format("azimuth: %.2f ; pitch: %.2f ; roll: %.2f", Math.toDegrees(azimuth), Math.toDegrees(pitch), Math.toDegrees(roll));
    }

    /**
     * Result holds azimuth, pitch and roll in radians, in that order.
     */
    public static float[] getOrientationFromMatrix(float[] rotationMatrix) {
        float[] orientation = new float[3];
        return SensorManager.getOrientation(rotationMatrix, orientation);
    }

    public static void rotateImage(ImageView imageView, float oldBearing, float newBearing, Action0 action) {
        // Pivot is the view centre in pixels using integer division, so width 101 gives 50; before
        // layout both are 0. Rotation goes straight from old to new, so 350 to 10 spins back 340
        // degrees.
        RotateAnimation rotateAnimation = new RotateAnimation(oldBearing, newBearing,
                imageView.getWidth() / 2, imageView.getHeight() / 2);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(ROTATION_ANIMATION_DURATION);
        // Keeps the end angle after the 200 ms run, so the next call should start from this
        // newBearing.
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                //empty method
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (action != null) {
                    action.call();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                //empty method
            }
        });
        imageView.startAnimation(rotateAnimation);
    }
}
