/*
 * Builds SplashFragment instances for Dagger and fills their injected fields. attach looks up the
 * detector binding and the BaseFragment members binding, and getDependencies reports both as
 * members-injection dependencies. get and injectMembers read those bindings, so attach must run
 * first.
 */
package com.zenremex.orange.jo2024.ui.main.fragment;

import com.zenremex.orange.jo2024.manager.flaweddevice.FlawedDeviceDetector;
import com.zenremex.orange.jo2024.ui.common.BaseFragment;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class SplashFragment$$InjectAdapter extends Binding<SplashFragment> {
  private Binding<FlawedDeviceDetector> flawedDeviceDetector;
  private Binding<BaseFragment> supertype;

  public SplashFragment$$InjectAdapter() {
    // The false singleton flag makes each get call build a new fragment. The members key lets this
    // binding also inject an existing instance.
    super("com.zenremex.orange.jo2024.ui.main.fragment.SplashFragment", "members/com.zenremex.orange.jo2024.ui.main.fragment.SplashFragment", false, SplashFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    flawedDeviceDetector = (Binding<FlawedDeviceDetector>) linker.requestBinding("com.zenremex.orange.jo2024.manager.flaweddevice.FlawedDeviceDetector", SplashFragment.class, getClass().getClassLoader());
    // The members key asks only for BaseFragment's field injection, not for a way to construct
    // BaseFragment.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.zenremex.orange.jo2024.ui.common.BaseFragment", SplashFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(flawedDeviceDetector);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SplashFragment get() {
    SplashFragment result = new SplashFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SplashFragment object) {
    object.flawedDeviceDetector = flawedDeviceDetector.get();
    // The own field is set first, and then the BaseFragment fields are filled on the same object.
    supertype.injectMembers(object);
  }

}
