/*
 * Connects SpherePlaybackFragment's annotated view fields and click handlers to the inflated
 * layout, and undoes this on unbind. The constructor first lets the base binding run. It then
 * looks up each required view by id; the text argument names the field or method in the error
 * raised when a view is missing. The close and back views are kept so that their listeners can be
 * removed in unbind.
 */
package com.zenremex.orange.jo2024.ui.video.fragment.playback;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenremex.orange.jo2024.R;
import com.zenremex.orange.jo2024.ui.video.view.ZenremexSphereGLSurfaceView;

public class SpherePlaybackFragment_ViewBinding extends BasePlaybackFragment_ViewBinding {
  private SpherePlaybackFragment target;

  private View closeButtonView;
  private View backButtonView;

  @UiThread
  public SpherePlaybackFragment_ViewBinding(SpherePlaybackFragment target, View source) {
    super(target, source);

    this.target = target;

    target.playButton = Utils.findRequiredView(source, R.id.play_btn, "field 'playButton'");
    target.timeSpent = Utils.findRequiredViewAsType(source, R.id.timeSpent, "field 'timeSpent'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", SeekBar.class);
    target.totalDuration = Utils.findRequiredViewAsType(source, R.id.totalDuration, "field 'totalDuration'", TextView.class);
    target.timeline = Utils.findRequiredViewAsType(source, R.id.timeline, "field 'timeline'", RelativeLayout.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", ZenremexSphereGLSurfaceView.class);
    View view = Utils.findRequiredView(source, R.id.close_button, "method 'onNavigationCloseClick'");
    closeButtonView = view;
    // The debouncing listener filters out rapid repeat clicks before calling the fragment's
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavigationCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_button, "method 'onBackClicked'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SpherePlaybackFragment target = this.target;
    // A second unbind fails here because the target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playButton = null;
    target.timeSpent = null;
    target.seekBar = null;
    target.totalDuration = null;
    target.timeline = null;
    target.videoView = null;

    // Removing the listeners means the views no longer hold the fragment through the anonymous
    // click classes.
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;

    // The base binding is cleared last, reversing the order used in the constructor.
    super.unbind();
  }
}
