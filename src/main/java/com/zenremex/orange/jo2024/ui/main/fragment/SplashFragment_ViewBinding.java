/*
 * Looks up SplashFragment's logo and progress bar in the inflated view and assigns them to the
 * fragment. unbind() later clears both fields, and it can run only once.
 */
package com.zenremex.orange.jo2024.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenremex.orange.jo2024.R;

/**
 * Binds SplashFragment's logo and progress bar. No click handlers.
 */
public class SplashFragment_ViewBinding implements Unbinder {
  private SplashFragment target;

  /**
   * findRequiredViewAsType throws when the id is absent or the view has another type, so a layout
   * change fails here at once.
   */
  @UiThread
  public SplashFragment_ViewBinding(SplashFragment target, View source) {
    this.target = target;

    target.brandsLogo = Utils.findRequiredViewAsType(source, R.id.splash_brands, "field 'brandsLogo'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.splash_progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashFragment target = this.target;
    // The null target marks bindings already cleared, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The progress bar reads null after this, so late progress updates are skipped.
    target.brandsLogo = null;
    target.progressBar = null;
  }
}
