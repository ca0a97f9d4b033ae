/*
 * Looks up the fragment's required camera view by id and assigns it to cameraView, then clears
 * that field on unbind. The view must exist in the layout, or the lookup fails.
 */
package com.zenremex.orange.jo2024.ui.video.fragment.playback;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenremex.orange.jo2024.R;
import com.zenremex.orange.jo2024.ui.video.view.CameraBackgroundSurfaceView;

public class BasePlaybackFragment_ViewBinding implements Unbinder {
  private BasePlaybackFragment target;

  @UiThread
  public BasePlaybackFragment_ViewBinding(BasePlaybackFragment target, View source) {
    this.target = target;

    target.cameraView = Utils.findRequiredViewAsType(source, R.id.camera_view, "field 'cameraView'", CameraBackgroundSurfaceView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BasePlaybackFragment target = this.target;
    // Clearing twice is an error, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cameraView = null;
  }
}
