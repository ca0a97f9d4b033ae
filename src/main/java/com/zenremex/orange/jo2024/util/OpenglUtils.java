package com.zenremex.orange.jo2024.util;

import android.opengl.GLES20;

public final class OpenglUtils {
    /**
     * How long the fade-in lasts, in milliseconds.
     */
    private static final float FADE_DURATION_MS = 1000f;

    private OpenglUtils() {
        throw new UnsupportedOperationException("can't create instance of OpenglUtils class");
    }

    /**
     * Sets blending so that what is drawn next is scaled by an alpha growing from 0 at startTime to
     * 1 after FADE_DURATION_MS. Over a transparent clear color the drawing fades in over whatever
     * lies behind the surface. A startTime of 0 (fade not started) is long past, so alpha is 1.
     */
    public static void animateFade(long now, long startTime) {
        float alpha = Math.min(1f, (now - startTime) / FADE_DURATION_MS);
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_CONSTANT_ALPHA, GLES20.GL_ONE_MINUS_CONSTANT_ALPHA);
        GLES20.glBlendColor(0f, 0f, 0f, alpha);
    }
}
