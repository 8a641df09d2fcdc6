/*
 * Builds LoraService objects from a Context, an application CoroutineScope, a SerialPortService
 * and SharedPreferences, each taken from a provider. The SerialPortService can come from
 * SerialPortService_Factory in this package. Each get() resolves all four providers and constructs
 * a new LoraService through newInstance. create() builds a factory from the same providers.
 */
package net.lanlatia.odinn.lora.services;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class LoraService_Factory implements Factory<LoraService> {
  private final Provider<Context> contextProvider;

  private final Provider<CoroutineScope> appScopeProvider;

  /**
   * The serial-port service is itself obtained from a provider, so LoraService receives whatever
   * instance that provider returns at get() time.
   */
  private final Provider<SerialPortService> serialServiceProvider;

  private final Provider<SharedPreferences> sharedPrefsProvider;

  public LoraService_Factory(Provider<Context> contextProvider,
      Provider<CoroutineScope> appScopeProvider, Provider<SerialPortService> serialServiceProvider,
      Provider<SharedPreferences> sharedPrefsProvider) {
    this.contextProvider = contextProvider;
    this.appScopeProvider = appScopeProvider;
    this.serialServiceProvider = serialServiceProvider;
    this.sharedPrefsProvider = sharedPrefsProvider;
  }

  /**
   * Resolves the providers in parameter order: context, scope, serial service, preferences. A
   * provider that throws aborts construction.
   */
  @Override
  public LoraService get() {
    return newInstance(contextProvider.get(), appScopeProvider.get(), serialServiceProvider.get(), sharedPrefsProvider.get());
  }

  public static LoraService_Factory create(Provider<Context> contextProvider,
      Provider<CoroutineScope> appScopeProvider, Provider<SerialPortService> serialServiceProvider,
      Provider<SharedPreferences> sharedPrefsProvider) {
    return new LoraService_Factory(contextProvider, appScopeProvider, serialServiceProvider, sharedPrefsProvider);
  }

  /**
   * Passes the four values directly to the LoraService constructor; its parameter order must match
   * that constructor's.
   */
  public static LoraService newInstance(Context context, CoroutineScope appScope,
      SerialPortService serialService, SharedPreferences sharedPrefs) {
    return new LoraService(context, appScope, serialService, sharedPrefs);
  }
}
