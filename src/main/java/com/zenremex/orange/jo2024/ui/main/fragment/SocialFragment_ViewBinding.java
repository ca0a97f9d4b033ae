/*
 * Connects the Facebook, Twitter and back buttons of a SocialFragment layout to its handlers and
 * detaches them in unbind. No fragment fields are assigned, so one view per listener is kept
 * purely for that cleanup.
 */
package com.zenremex.orange.jo2024.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenremex.orange.jo2024.R;

public class SocialFragment_ViewBinding implements Unbinder {
  private SocialFragment target;

  private View facebookView;

  private View twitterView;

  private View backButtonView;

  @UiThread
  public SocialFragment_ViewBinding(final SocialFragment target, View source) {
    this.target = target;

    View view;
    // Binding throws straight away if the layout lacks this id, with the handler name in the
    // message.
    view = Utils.findRequiredView(source, R.id.facebook, "method 'facebookClick'");
    facebookView = view;
    // The debounced listener ignores further taps until its posted re-enable runs, so a quick
    // double tap opens one share dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.facebookClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.twitter, "method 'twitterClick'");
    twitterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.twitterClick();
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
    // The first call nulls target, so a repeat unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    facebookView.setOnClickListener(null);
    facebookView = null;
    twitterView.setOnClickListener(null);
    twitterView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
