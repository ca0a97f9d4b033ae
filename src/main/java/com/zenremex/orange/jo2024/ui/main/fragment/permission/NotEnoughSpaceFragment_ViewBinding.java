/*
 * Assigns NotEnoughSpaceFragment's text view and sends clicks on its discover button to
 * discoverClicked; note that the handler name differs from the other screens'. unbind() clears the
 * field and the listener, and it may be called only once.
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
 * Binds NotEnoughSpaceFragment's text and its discover button.
 */
public class NotEnoughSpaceFragment_ViewBinding implements Unbinder {
  private NotEnoughSpaceFragment target;

  /**
   * Kept only so unbind can detach the button's listener.
   */
  private View view2131624138;

  @UiThread
  public NotEnoughSpaceFragment_ViewBinding(final NotEnoughSpaceFragment target, View source) {
    this.target = target;

    View view;
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    // Required: a layout without this id makes binding throw.
    view = Utils.findRequiredView(source, R.id.not_enough_space_discover_button, "method 'discoverClicked'");
    view2131624138 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.discoverClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NotEnoughSpaceFragment target = this.target;
    // After the first unbind the target is null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;

    view2131624138.setOnClickListener(null);
    view2131624138 = null;
  }
}
