/*
 * Wires a CreditsFragment to its inflated layout. The constructor looks up the required views,
 * assigns the fragment's two view fields and attaches listeners that call its click handlers;
 * unbind reverses all of this. The clickable views are also kept in fields here, so unbind can
 * still detach their listeners after it has nulled the fragment's own fields.
 */
package com.zenremex.orange.jo2024.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenremex.orange.jo2024.R;

public class CreditsFragment_ViewBinding implements Unbinder {
  private CreditsFragment target;

  private View legalNoticeView;

  private View backButtonView;

  @UiThread
  public CreditsFragment_ViewBinding(final CreditsFragment target, View source) {
    this.target = target;

    View view;
    // The description string only feeds the error thrown when the id is missing from the layout.
    // This one view is both a bound field and a click target.
    view = Utils.findRequiredView(source, R.id.legal_notice, "field 'legalNotice' and method 'onLegalClick'");
    target.legalNotice = Utils.castView(view, R.id.legal_notice, "field 'legalNotice'", TextView.class);
    legalNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLegalClick();
      }
    });
    target.brandsLogo = Utils.findRequiredViewAsType(source, R.id.credits_logo_paris, "field 'brandsLogo'", ImageView.class);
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
    CreditsFragment target = this.target;
    // The first call nulls target, so a second unbind fails here instead of touching the views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.legalNotice = null;
    target.brandsLogo = null;

    legalNoticeView.setOnClickListener(null);
    legalNoticeView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
