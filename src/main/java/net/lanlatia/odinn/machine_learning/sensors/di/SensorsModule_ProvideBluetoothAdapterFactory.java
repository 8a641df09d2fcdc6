/*
 * Provides a BluetoothAdapter by calling SensorsModule.provideBluetoothAdapter with a Context. get
 * takes that Context fresh from the stored provider on every call and routes it, with the module
 * instance, through the static helper.
 */
package net.lanlatia.odinn.machine_learning.sensors.di;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SensorsModule_ProvideBluetoothAdapterFactory implements Factory<BluetoothAdapter> {
  private final SensorsModule module;

  private final Provider<Context> contextProvider;

  public SensorsModule_ProvideBluetoothAdapterFactory(SensorsModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public BluetoothAdapter get() {
    return provideBluetoothAdapter(module, contextProvider.get());
  }

  public static SensorsModule_ProvideBluetoothAdapterFactory create(SensorsModule module,
      Provider<Context> contextProvider) {
    return new SensorsModule_ProvideBluetoothAdapterFactory(module, contextProvider);
  }

  public static BluetoothAdapter provideBluetoothAdapter(SensorsModule instance, Context context) {
    // If the module method returns null, checkNotNullFromProvides throws a NullPointerException,
    // so get never hands out a null adapter.
    return Preconditions.checkNotNullFromProvides(instance.provideBluetoothAdapter(context));
  }
}
