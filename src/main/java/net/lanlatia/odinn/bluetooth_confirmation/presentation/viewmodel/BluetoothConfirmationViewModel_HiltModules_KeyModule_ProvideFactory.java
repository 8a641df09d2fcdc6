/*
 * Wraps BluetoothConfirmationViewModel_HiltModules.KeyModule.provide() as a Factory<String>.
 * create() returns a single instance held in a nested holder class. Both get() and provide() go
 * through checkNotNullFromProvides, so a null name from KeyModule raises an exception instead of
 * being returned.
 */
package net.lanlatia.odinn.bluetooth_confirmation.presentation.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BluetoothConfirmationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static BluetoothConfirmationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(BluetoothConfirmationViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class delays building INSTANCE until create() is first called; JVM class
   * initialization makes that happen once.
   */
  private static final class InstanceHolder {
    private static final BluetoothConfirmationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BluetoothConfirmationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
