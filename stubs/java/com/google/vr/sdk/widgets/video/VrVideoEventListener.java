// Stand-in for the Google VR video widget's VrVideoEventListener
// (com.google.vr.sdk.widgets.video), which no registry here serves: the listener base class whose
// callbacks VrVideoView calls on the main thread. Each callback does nothing unless overridden.
package com.google.vr.sdk.widgets.video;

public class VrVideoEventListener {

    /** The video is loaded; duration and position can be read. */
    public void onLoadSuccess() {
    }

    /** A new frame was shown while playing. */
    public void onNewFrame() {
    }

    /** Playback reached the end. */
    public void onCompletion() {
    }
}
