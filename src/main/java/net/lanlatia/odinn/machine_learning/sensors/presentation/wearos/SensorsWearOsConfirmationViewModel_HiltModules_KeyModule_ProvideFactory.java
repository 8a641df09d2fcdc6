/*
 * Exposes KeyModule's class-name key as a Dagger Factory of String. create always returns a single
 * shared instance, which InstanceHolder creates the first time it is used.
 */
package net.lanlatia.odinn.machine_learning.sensors.presentation.wearos;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SensorsWearOsConfirmationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SensorsWearOsConfirmationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // If the module method returns null, checkNotNullFromProvides throws here instead of letting a
    // null key into the set.
    return Preconditions.checkNotNullFromProvides(SensorsWearOsConfirmationViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final SensorsWearOsConfirmationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SensorsWearOsConfirmationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
