/*
 * Binds the five buttons of a PlayAgainFragment layout to its click handlers and unbinds them
 * later. No fragment fields are set, so the state is the target plus one view per listener, kept
 * so unbind can detach each listener.
 */
package com.zenremex.orange.jo2024.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenremex.orange.jo2024.R;

public class PlayAgainFragment_ViewBinding implements Unbinder {
  private PlayAgainFragment target;

  private View startAgainView;

  private View shareView;

  private View knowMoreView;

  private View creditsView;

  private View backButtonView;

  @UiThread
  public PlayAgainFragment_ViewBinding(final PlayAgainFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is absent, naming the handler in the message. A layout missing
    // any of the five buttons therefore fails when the binding is created, not on a later click.
    view = Utils.findRequiredView(source, R.id.start_again_button, "method 'onBtnAgainClicked'");
    startAgainView = view;
    // The debounced listeners let a rapid double tap reach a handler only once. This keeps the
    // activity-starting handlers below from launching the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnAgainClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.start_again_btn_share, "method 'onBtnShareClicked'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnShareClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.start_again_btn_know_more, "method 'onBtnKnowMoreClicked'");
    knowMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnKnowMoreClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.start_again_btn_credits, "method 'onBtnCreditsClicked'");
    creditsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnCreditsClicked();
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
    // A repeat call fails because the first one nulls target here. The listeners are then removed,
    // so the views no longer hold the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    startAgainView.setOnClickListener(null);
    startAgainView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    knowMoreView.setOnClickListener(null);
    knowMoreView = null;
    creditsView.setOnClickListener(null);
    creditsView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
