/*
 * Builds SerialPortService objects from a single application CoroutineScope provider. Each get()
 * resolves the scope and constructs a new service through newInstance.
 */
package net.lanlatia.odinn.lora.services;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class SerialPortService_Factory implements Factory<SerialPortService> {
  private final Provider<CoroutineScope> appScopeProvider;

  public SerialPortService_Factory(Provider<CoroutineScope> appScopeProvider) {
    this.appScopeProvider = appScopeProvider;
  }

  @Override
  public SerialPortService get() {
    // A new SerialPortService is created on every call, even when the scope provider returns the
    // same scope each time.
    return newInstance(appScopeProvider.get());
  }

  public static SerialPortService_Factory create(Provider<CoroutineScope> appScopeProvider) {
    return new SerialPortService_Factory(appScopeProvider);
  }

  public static SerialPortService newInstance(CoroutineScope appScope) {
    return new SerialPortService(appScope);
  }
}
