/*
 * Extends the base binding for PermissionDescriptionFragment by binding the description text view,
 * on top of the continue button that the superclass wires up.
 */
package com.zenremex.orange.jo2024.ui.main.fragment.permission;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zenremex.orange.jo2024.R;

public class PermissionDescriptionFragment_ViewBinding extends BasePermissionFragment_ViewBinding {
  private PermissionDescriptionFragment target;

  @UiThread
  public PermissionDescriptionFragment_ViewBinding(PermissionDescriptionFragment target,
      View source) {
    super(target, source);
    this.target = target;

    target.description = Utils.findRequiredViewAsType(source, R.id.permission_description, "field 'description'", TextView.class);
  }

  @Override
  public void unbind() {
    PermissionDescriptionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.description = null;

    // The superclass unbind runs last, after this class's field is cleared, and removes the
    // continue listener.
    super.unbind();
  }
}
