/*
 * Attaches click listeners to the three buttons of a KnowMoreFragment layout and detaches them in
 * unbind. No fragment fields are assigned, so the state is just the target plus one view per
 * listener, kept only so unbind can clear it.
 */
package com.zenremex.orange.jo2024.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenremex.orange.jo2024.R;

public class KnowMoreFragment_ViewBinding implements Unbinder {
  private KnowMoreFragment target;

  private View parisView;

  private View orangeView;

  private View backButtonView;

  @UiThread
  public KnowMoreFragment_ViewBinding(final KnowMoreFragment target, View source) {
    this.target = target;

    View view;
    // Binding fails straight away if the layout lacks this id, and the description names the
    // handler in that error.
    view = Utils.findRequiredView(source, R.id.know_more_paris, "method 'parisClick'");
    parisView = view;
    // The debounced listener ignores further clicks until its posted re-enable runs on the main
    // thread, so a rapid double tap starts one browser intent, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.parisClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.know_more_orange, "method 'orangeClick'");
    orangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.orangeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_button, "method 'onBackButtonClicked'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackButtonClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The first call nulls target, so a repeat unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    parisView.setOnClickListener(null);
    parisView = null;
    orangeView.setOnClickListener(null);
    orangeView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
