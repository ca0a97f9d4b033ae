/*
 * Wires FeatureFragment to its inflated layout. The constructor looks up the warning text and both
 * buttons, stores them in the fragment's fields, and attaches debounced click listeners that call
 * onRefreshClick and onSettingsButtonClick. The two clicked views are kept in fields so unbind can
 * detach their listeners later. unbind clears the fragment's view fields and both listeners, and
 * it may run only once per binding.
 */
package com.zenremex.orange.jo2024.ui.main.fragment.feature;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenremex.orange.jo2024.R;

public class FeatureFragment_ViewBinding implements Unbinder {
  private FeatureFragment target;

  private View view2131624148;

  private View view2131624147;

  @UiThread
  public FeatureFragment_ViewBinding(final FeatureFragment target, View source) {
    this.target = target;

    View view;
    target.warning = Utils.findRequiredViewAsType(source, R.id.warning_text, "field 'warning'", TextView.class);
    // One lookup serves both the continueButton field and its click handler; findRequiredView
    // fails if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.permission_got_it, "field 'continueButton' and method 'onRefreshClick'");
    target.continueButton = Utils.castView(view, R.id.permission_got_it, "field 'continueButton'", Button.class);
    view2131624148 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRefreshClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_settings, "field 'settingsButton' and method 'onSettingsButtonClick'");
    target.settingsButton = Utils.castView(view, R.id.button_settings, "field 'settingsButton'", Button.class);
    view2131624147 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingsButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeatureFragment target = this.target;
    // Because target is nulled on the first call, a second unbind throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.warning = null;
    target.continueButton = null;
    target.settingsButton = null;

    view2131624148.setOnClickListener(null);
    view2131624148 = null;
    view2131624147.setOnClickListener(null);
    view2131624147 = null;
  }
}
