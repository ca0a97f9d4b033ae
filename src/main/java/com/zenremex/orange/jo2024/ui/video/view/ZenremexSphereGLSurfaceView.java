package com.zenremex.orange.jo2024.ui.video.view;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import fr.alnotor.video360.SphereGLSurfaceView;

/**
 * The sphere view of the playback screen: it renders only between start and stop.
 */
public class ZenremexSphereGLSurfaceView extends SphereGLSurfaceView {

    public ZenremexSphereGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Renders continuously; the first start also begins the fade-in.
     */
    public void start() {
        startTime();
        setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
    }

    public void stop() {
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }
}
