/*
 * Shows the camera preview as a background, joining the open camera and the view's surface holder
 * through a CameraBinder. Call order matters: onStart opens the camera, onResume hands it to the
 * binder, onPause takes it back and stops the preview, and onStop releases it. The binder's holder
 * is set and cleared by the surface callbacks.
 */
package com.zenremex.orange.jo2024.ui.video.view;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.zenremex.orange.jo2024.manager.video.opengl.binder.CameraBinder;

/**
 * Shows the back camera's preview. The camera is opened in onStart and released in onStop; the
 * preview runs between onResume and onPause, once the surface exists.
 */
public class CameraBackgroundSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * Receives the camera on one side and the surface holder on the other, each set to null when
     * that side goes away.
     */
    private final CameraBinder binder = new CameraBinder();
    private Camera camera;

    public CameraBackgroundSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void onStart() {
        // Camera.open() gives the first back-facing camera, or null on a device without one.
        camera = Camera.open();
    }

    public void onResume() {
        // May pass null if no camera was opened.
        binder.bindLeft(camera);
    }

    public void onPause() {
        // The binder is cleared before the preview stops.
        binder.bindLeft(null);
        if (camera != null) {
            camera.stopPreview();
        }
    }

    public void onStop() {
        if (camera != null) {
            camera.release();
            // Nulled so that a later onPause skips stopPreview on a released camera.
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        binder.bindRight(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        binder.bindRight(null);
    }
}
