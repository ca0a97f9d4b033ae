/*
 * Attaches a debounced click listener to the permission_got_it view of any BasePermissionFragment
 * that calls onContinueClick, and keeps that view so unbind can remove the listener. Subclass
 * bindings call this constructor first and this unbind last.
 */
package com.zenremex.orange.jo2024.ui.main.fragment.permission;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenremex.orange.jo2024.R;

public class BasePermissionFragment_ViewBinding implements Unbinder {
  private BasePermissionFragment target;

  private View view2131624148;

  @UiThread
  public BasePermissionFragment_ViewBinding(final BasePermissionFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.permission_got_it, "method 'onContinueClick'");
    view2131624148 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131624148.setOnClickListener(null);
    view2131624148 = null;
  }
}
