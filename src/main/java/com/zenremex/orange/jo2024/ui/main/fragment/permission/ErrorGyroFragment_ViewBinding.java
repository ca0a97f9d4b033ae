/*
 * Assigns ErrorGyroFragment's text view and wires a debounced click on the discover button to
 * onDiscoverClicked. unbind() removes both, after which the target is null and a second call
 * throws.
 */
package com.zenremex.orange.jo2024.ui.main.fragment.permission;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenremex.orange.jo2024.R;

/**
 * Binds ErrorGyroFragment's text and its discover button.
 */
public class ErrorGyroFragment_ViewBinding implements Unbinder {
  private ErrorGyroFragment target;

  /**
   * Holds the discover button so that unbind can remove its listener. The fragment itself gets no
   * field for it.
   */
  private View view2131624142;

  @UiThread
  public ErrorGyroFragment_ViewBinding(final ErrorGyroFragment target, View source) {
    this.target = target;

    View view;
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    // The button is looked up only for its click handler.
    view = Utils.findRequiredView(source, R.id.error_gyro_discover_button, "method 'onDiscoverClicked'");
    view2131624142 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDiscoverClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ErrorGyroFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;

    // Removing the listener drops the reference the anonymous listener keeps to the fragment.
    view2131624142.setOnClickListener(null);
    view2131624142 = null;
  }
}
