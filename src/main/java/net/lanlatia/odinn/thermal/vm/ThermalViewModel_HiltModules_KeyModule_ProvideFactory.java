/*
 * Exposes KeyModule.provide() as a Factory of String: get() and provide() both return the
 * ViewModel's class-name key, checked for null, and create() returns one lazily built shared
 * factory.
 */
package net.lanlatia.odinn.thermal.vm;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ThermalViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ThermalViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Fails with an exception if the module returns null.
    return Preconditions.checkNotNullFromProvides(ThermalViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ThermalViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ThermalViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
