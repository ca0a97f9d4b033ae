/*
 * Dagger binding that fills BaseFragment's three injected fields. attach asks the Linker for a
 * binding for each field's type key, getDependencies reports those bindings as members-injection
 * dependencies, and injectMembers assigns each binding's instance to its field. attach must run
 * before injectMembers, because the binding fields stay null until linking.
 */
package com.zenremex.orange.jo2024.ui.common;

import com.zenremex.orange.jo2024.manager.Analytics;
import com.zenremex.orange.jo2024.manager.SubscriptionManager;
import com.zenremex.orange.jo2024.network.Api;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/** Injects members of com.zenremex.orange.jo2024.ui.common.BaseFragment */
public final class BaseFragment$$InjectAdapter extends Binding<BaseFragment> {
  private Binding<Analytics> analytics;
  private Binding<Api> api;
  private Binding<SubscriptionManager> subscriptionManager;

  public BaseFragment$$InjectAdapter() {
    // There is no provide key because BaseFragment is abstract and cannot be constructed, so only
    // its members are injected; false marks the binding as not a singleton.
    super(null, "members/com.zenremex.orange.jo2024.ui.common.BaseFragment", false, BaseFragment.class);
  }

  /** Used internally to link bindings/providers together at run time according to their dependency graph. */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each lookup uses this adapter's class loader and records BaseFragment as the class that
    // requires the binding.
    analytics = (Binding<Analytics>) linker.requestBinding("com.zenremex.orange.jo2024.manager.Analytics", BaseFragment.class, getClass().getClassLoader());
    api = (Binding<Api>) linker.requestBinding("com.zenremex.orange.jo2024.network.Api", BaseFragment.class, getClass().getClassLoader());
    subscriptionManager = (Binding<SubscriptionManager>) linker.requestBinding("com.zenremex.orange.jo2024.manager.SubscriptionManager", BaseFragment.class, getClass().getClassLoader());
  }

  /** Used internally gather dependencies needed for this binding */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(analytics);
    injectMembersBindings.add(api);
    injectMembersBindings.add(subscriptionManager);
  }

  /** Inject the dependencies necessary for this object. */
  @Override
  public void injectMembers(BaseFragment object) {
    // Each get call takes the instance from the linked binding, so the fields are set only after
    // linking.
    object.analytics = analytics.get();
    object.api = api.get();
    object.subscriptionManager = subscriptionManager.get();
  }
}
