/*
 * Binds HomeFragment's views and click handlers once the layout has been inflated, and clears them
 * again when unbind() is called. The constructor sets the target's fields and listeners. unbind()
 * nulls those fields and removes the listeners.
 */
package com.zenremex.orange.jo2024.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenremex.orange.jo2024.R;

/**
 * Wires HomeFragment's three fields and three click handlers to the inflated layout, and undoes
 * that in unbind().
 */
public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind and serves as the already-cleared guard.
   */
  private HomeFragment target;

  /**
   * The clicked views are kept so that unbind can detach their listeners.
   */
  private View imOnItView;

  private View discoverView;

  private View debugView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    // The view is stored as a plain View, without a cast, and also receives a listener.
    view = Utils.findRequiredView(source, R.id.im_on_it_button, "field 'buttonImOnIt' and method 'onImOnItClicked'");
    target.buttonImOnIt = view;
    imOnItView = view;
    // The debouncing listener ignores a repeat click that arrives before it is re-enabled on the
    // main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImOnItClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.debug_button, "field 'debugButton' and method 'onDebugButtonClicked'");
    // castView fails unless the view found is a Button.
    target.debugButton = Utils.castView(view, R.id.debug_button, "field 'debugButton'", Button.class);
    debugView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDebugButtonClicked();
      }
    });
    // Bound only for its click, so the fragment has no field for it.
    view = Utils.findRequiredView(source, R.id.discover_video_button, "method 'onDiscoverClicked'");
    discoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDiscoverClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
    target.buttonImOnIt = null;
    target.debugButton = null;

    // Clearing each listener drops the listener's reference to the fragment.
    imOnItView.setOnClickListener(null);
    imOnItView = null;
    debugView.setOnClickListener(null);
    debugView = null;
    discoverView.setOnClickListener(null);
    discoverView = null;
  }
}
