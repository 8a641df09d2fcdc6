/*
 * Hands out the view model's key string from KeyModule.provide through a single shared factory
 * instance. Both get and the static provide return that string after a not-null check.
 */
package net.lanlatia.odinn.machine_learning.sensors.presentation.ble.detail;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SensorsBleConfirmationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SensorsBleConfirmationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SensorsBleConfirmationViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder creates INSTANCE lazily, the first time create reads it.
   */
  private static final class InstanceHolder {
    private static final SensorsBleConfirmationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SensorsBleConfirmationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
