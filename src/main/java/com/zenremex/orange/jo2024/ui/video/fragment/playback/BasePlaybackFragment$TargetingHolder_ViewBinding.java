/*
 * Connects a TargetingHolder to the views under a root view and routes clicks on the two OK
 * buttons to its handlers. The constructor looks up each required view by id and assigns it to the
 * matching holder field. It keeps the two button views separately so that unbind can detach their
 * listeners after the holder's fields are nulled. unbind works once, and a second call throws.
 */
package com.zenremex.orange.jo2024.ui.video.fragment.playback;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenremex.orange.jo2024.R;

public class BasePlaybackFragment$TargetingHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also serves as the marker that the bindings are already cleared.
   */
  private BasePlaybackFragment.TargetingHolder target;

  /**
   * Kept apart from target.okButtonRight because unbind nulls the holder field before it removes
   * this view's listener.
   */
  private View okButtonRightView;

  private View okButtonLeftView;

  @UiThread
  public BasePlaybackFragment$TargetingHolder_ViewBinding(BasePlaybackFragment.TargetingHolder target,
      View source) {
    this.target = target;

    View view;
    target.aim = Utils.findRequiredViewAsType(source, R.id.aim, "field 'aim'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.button_ok_right, "field 'okButtonRight' and method 'onRightClick'");
    target.okButtonRight = view;
    okButtonRightView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap calls onRightClick only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_ok_left, "field 'okButtonLeft' and method 'onLeftClick'");
    target.okButtonLeft = view;
    okButtonLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeftClick();
      }
    });
    target.calibrationText = Utils.findRequiredViewAsType(source, R.id.calibration_text, "field 'calibrationText'", TextView.class);
    target.closeButton = Utils.findRequiredView(source, R.id.close_button, "field 'closeButton'");
    target.backButton = Utils.findRequiredView(source, R.id.back_button, "field 'backButton'");
    target.progressBar = Utils.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BasePlaybackFragment.TargetingHolder target = this.target;
    // Calling unbind twice fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aim = null;
    target.okButtonRight = null;
    target.okButtonLeft = null;
    target.calibrationText = null;
    target.closeButton = null;
    target.backButton = null;
    target.progressBar = null;

    // Removing the listeners stops the buttons from keeping a reference to the unbound holder
    // through the anonymous classes.
    okButtonRightView.setOnClickListener(null);
    okButtonRightView = null;
    okButtonLeftView.setOnClickListener(null);
    okButtonLeftView = null;
  }
}
