/*
 * Creates BluetoothService objects for Dagger from an Android Context. get() pulls a Context from
 * the stored provider on every call and passes it to newInstance, which invokes the constructor.
 * create() wraps a provider in a new factory instance.
 */
package net.lanlatia.odinn.bluetooth_confirmation.service;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BluetoothService_Factory implements Factory<BluetoothService> {
  private final Provider<Context> contextProvider;

  public BluetoothService_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BluetoothService get() {
    // The Context comes from the provider at call time, so each service gets whatever Context that
    // provider yields then.
    return newInstance(contextProvider.get());
  }

  public static BluetoothService_Factory create(Provider<Context> contextProvider) {
    return new BluetoothService_Factory(contextProvider);
  }

  public static BluetoothService newInstance(Context context) {
    return new BluetoothService(context);
  }
}
