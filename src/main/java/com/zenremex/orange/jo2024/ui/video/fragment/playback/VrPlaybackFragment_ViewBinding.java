/*
 * Connects the fragment's annotated fields and click handlers to views found in a root view, and
 * clears them again when unbound. The constructor first lets the base binding handle the inherited
 * fields. It then looks up each required view and installs debouncing click listeners that call
 * the close and back handlers. unbind reverses these steps and runs the base unbind last.
 */
package com.zenremex.orange.jo2024.ui.video.fragment.playback;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.vr.sdk.widgets.video.VrVideoView;
import com.zenremex.orange.jo2024.R;

public class VrPlaybackFragment_ViewBinding extends BasePlaybackFragment_ViewBinding {
  private VrPlaybackFragment target;

  /**
   * The close and back views are kept so unbind can detach their listeners.
   */
  private View view2131624160;

  private View view2131624131;

  @UiThread
  public VrPlaybackFragment_ViewBinding(final VrPlaybackFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each findRequiredView call fails with the quoted field name if the view is absent from the
    // layout.
    target.playButton = Utils.findRequiredView(source, R.id.play_btn, "field 'playButton'");
    target.timeSpent = Utils.findRequiredViewAsType(source, R.id.timeSpent, "field 'timeSpent'", TextView.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", VrVideoView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", SeekBar.class);
    target.totalDuration = Utils.findRequiredViewAsType(source, R.id.totalDuration, "field 'totalDuration'", TextView.class);
    target.timeline = Utils.findRequiredViewAsType(source, R.id.timeline, "field 'timeline'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.close_button, "method 'onNavigationCloseClick'");
    view2131624160 = view;
    // A debouncing listener ignores rapid repeat taps, so the close handler is not triggered
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavigationCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_button, "method 'onBackClicked'");
    view2131624131 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
  }

  @Override
  public void unbind() {
    VrPlaybackFragment target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playButton = null;
    target.timeSpent = null;
    target.videoView = null;
    target.seekBar = null;
    target.totalDuration = null;
    target.timeline = null;

    // Removing the listeners drops their references to the fragment, so a detached view cannot
    // invoke its handlers.
    view2131624160.setOnClickListener(null);
    view2131624160 = null;
    view2131624131.setOnClickListener(null);
    view2131624131 = null;

    super.unbind();
  }
}
