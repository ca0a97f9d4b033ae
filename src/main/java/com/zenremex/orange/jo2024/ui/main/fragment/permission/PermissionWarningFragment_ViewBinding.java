/*
 * Extends the base binding for PermissionWarningFragment. It binds the warning text and attaches a
 * debounced click listener on button_settings that calls onSettingsButtonClick, keeping that view
 * so unbind can detach it. The continue button's listener is left to the superclass binding.
 */
package com.zenremex.orange.jo2024.ui.main.fragment.permission;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenremex.orange.jo2024.R;

public class PermissionWarningFragment_ViewBinding extends BasePermissionFragment_ViewBinding {
  private PermissionWarningFragment target;

  private View view2131624147;

  @UiThread
  public PermissionWarningFragment_ViewBinding(final PermissionWarningFragment target,
      View source) {
    super(target, source);
    this.target = target;

    View view;
    target.warning = Utils.findRequiredViewAsType(source, R.id.warning_text, "field 'warning'", TextView.class);
    // The settings button is bound only for its click; no fragment field receives this view.
    view = Utils.findRequiredView(source, R.id.button_settings, "method 'onSettingsButtonClick'");
    view2131624147 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingsButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    PermissionWarningFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.warning = null;

    // This listener is removed before super.unbind, which then clears the continue button's
    // listener.
    view2131624147.setOnClickListener(null);
    view2131624147 = null;

    super.unbind();
  }
}
