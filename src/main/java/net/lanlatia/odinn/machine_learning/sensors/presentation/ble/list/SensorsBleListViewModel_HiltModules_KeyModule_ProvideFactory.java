/*
 * Exposes KeyModule's class-name key as a Dagger Factory of String. create always returns one
 * shared instance, which InstanceHolder creates the first time it is used.
 */
package net.lanlatia.odinn.machine_learning.sensors.presentation.ble.list;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SensorsBleListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SensorsBleListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module method returns null, so a null key fails here
    // rather than reaching the set.
    return Preconditions.checkNotNullFromProvides(SensorsBleListViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final SensorsBleListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SensorsBleListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
