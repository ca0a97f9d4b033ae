package com.zenremex.orange.jo2024.ui.common;

import com.zenremex.orange.jo2024.manager.GeoLocationManager;
import com.zenremex.orange.jo2024.manager.flaweddevice.FlawedDeviceDetector;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/** Injects members of com.zenremex.orange.jo2024.ui.common.BaseActivity */
public final class BaseActivity$$InjectAdapter extends Binding<BaseActivity> {
  private Binding<GeoLocationManager> geoLocationManager;
  private Binding<FlawedDeviceDetector> flawedDeviceDetector;

  public BaseActivity$$InjectAdapter() {
    // With no provide key, this binding only injects members into an existing instance, and it is
    // not a singleton.
    super(null, "members/com.zenremex.orange.jo2024.ui.common.BaseActivity", false, BaseActivity.class);
  }

  /** Used internally to link bindings/providers together at run time according to their dependency graph. */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Binding keys are fully qualified type names, so they must change if those classes move or
    // are renamed.
    geoLocationManager = (Binding<GeoLocationManager>) linker.requestBinding("com.zenremex.orange.jo2024.manager.GeoLocationManager", BaseActivity.class, getClass().getClassLoader());
    flawedDeviceDetector = (Binding<FlawedDeviceDetector>) linker.requestBinding("com.zenremex.orange.jo2024.manager.flaweddevice.FlawedDeviceDetector", BaseActivity.class, getClass().getClassLoader());
  }

  /** Used internally gather dependencies needed for this binding */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both are members-injection dependencies, so the graph resolves them before injectMembers
    // runs.
    injectMembersBindings.add(geoLocationManager);
    injectMembersBindings.add(flawedDeviceDetector);
  }

  /** Inject the dependencies necessary for this object. */
  @Override
  public void injectMembers(BaseActivity object) {
    // get() works only after attach has linked the bindings.
    object.geoLocationManager = geoLocationManager.get();
    object.flawedDeviceDetector = flawedDeviceDetector.get();
  }
}
