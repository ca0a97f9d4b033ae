// Stand-in for the Google VR video widget's VrVideoView (com.google.vr.sdk.widgets.video), which
// no registry here serves: the calls VrPlaybackFragment makes. Playback is handed to
// android.media.MediaPlayer; the stand-in draws no 360° picture and no widget buttons, and reports
// a frame to the listener every FRAME_INTERVAL_MS while playing with rendering on.
package com.google.vr.sdk.widgets.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.IOException;

public class VrVideoView extends FrameLayout {
    private static final long FRAME_INTERVAL_MS = 40;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final MediaPlayer player = new MediaPlayer();
    private final Runnable frameTask = this::onFrame;
    private VrVideoEventListener listener = new VrVideoEventListener();
    private boolean renderingPaused;

    public VrVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Created on the main thread, so the player reports completion there.
        player.setOnCompletionListener(mp -> listener.onCompletion());
    }

    // Settings of the real widget's own controls; the stand-in has no such controls.
    public void setTouchTrackingEnabled(boolean enabled) {
    }

    public void setStereoModeButtonEnabled(boolean enabled) {
    }

    public void setFullscreenButtonEnabled(boolean enabled) {
    }

    public void setInfoButtonEnabled(boolean enabled) {
    }

    public void setEventListener(VrVideoEventListener listener) {
        this.listener = listener;
    }

    /**
     * Blocks until the player is prepared, so it is called off the main thread; onLoadSuccess is
     * posted to the main thread. Options may be null.
     */
    public void loadVideo(Uri uri, Options options) throws IOException {
        player.reset();
        player.setDataSource(getContext(), uri);
        player.prepare();
        mainHandler.post(() -> listener.onLoadSuccess());
    }

    public void playVideo() {
        player.start();
        scheduleFrames();
    }

    public void pauseVideo() {
        if (player.isPlaying()) {
            player.pause();
        }
    }

    public void seekTo(long positionMs) {
        player.seekTo((int) positionMs);
    }

    public long getDuration() {
        return player.getDuration();
    }

    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public void pauseRendering() {
        renderingPaused = true;
        mainHandler.removeCallbacks(frameTask);
    }

    public void resumeRendering() {
        renderingPaused = false;
        scheduleFrames();
    }

    private void scheduleFrames() {
        mainHandler.removeCallbacks(frameTask);
        mainHandler.postDelayed(frameTask, FRAME_INTERVAL_MS);
    }

    private void onFrame() {
        if (!renderingPaused && player.isPlaying()) {
            listener.onNewFrame();
            mainHandler.postDelayed(frameTask, FRAME_INTERVAL_MS);
        }
    }

    /** Load options; the app passes null, which means a mono video in the default format. */
    public static class Options {
    }
}
