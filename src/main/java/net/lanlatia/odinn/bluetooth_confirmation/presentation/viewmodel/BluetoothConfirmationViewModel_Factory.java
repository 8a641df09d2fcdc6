/*
 * Builds BluetoothConfirmationViewModel objects for Dagger. The factory keeps a provider of
 * BluetoothService. Each get() takes a service from that provider and hands it to newInstance,
 * which calls the view model constructor. The static create() builds a factory around a provider.
 * newInstance lets a caller pass a ready BluetoothService directly.
 */
package net.lanlatia.odinn.bluetooth_confirmation.presentation.viewmodel;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.lanlatia.odinn.bluetooth_confirmation.service.BluetoothService;

public final class BluetoothConfirmationViewModel_Factory implements Factory<BluetoothConfirmationViewModel> {
  private final Provider<BluetoothService> bluetoothServiceProvider;

  public BluetoothConfirmationViewModel_Factory(
      Provider<BluetoothService> bluetoothServiceProvider) {
    this.bluetoothServiceProvider = bluetoothServiceProvider;
  }

  @Override
  public BluetoothConfirmationViewModel get() {
    // A new view model is built on every call; only the provider decides whether the service
    // object is shared.
    return newInstance(bluetoothServiceProvider.get());
  }

  public static BluetoothConfirmationViewModel_Factory create(
      Provider<BluetoothService> bluetoothServiceProvider) {
    return new BluetoothConfirmationViewModel_Factory(bluetoothServiceProvider);
  }

  public static BluetoothConfirmationViewModel newInstance(BluetoothService bluetoothService) {
    return new BluetoothConfirmationViewModel(bluetoothService);
  }
}
