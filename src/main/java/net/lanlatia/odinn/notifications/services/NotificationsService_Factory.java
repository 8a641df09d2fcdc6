/*
 * Creates NotificationsService objects from a LoraService, a NetworkStateService, a coroutine
 * scope, an Android Context and SharedPreferences. The factory holds one provider per dependency
 * and resolves all five on each get() call, then forwards them to the constructor in the order it
 * declares them. Changing the service constructor's parameters requires matching changes to the
 * fields, the constructor here, create, get and newInstance.
 */
package net.lanlatia.odinn.notifications.services;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import net.lanlatia.odinn.lora.services.LoraService;
import net.lanlatia.odinn.networkavailability.services.NetworkStateService;

public final class NotificationsService_Factory implements Factory<NotificationsService> {
  private final Provider<LoraService> loraServiceProvider;

  private final Provider<NetworkStateService> networkStateProvider;

  private final Provider<CoroutineScope> appScopeProvider;

  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferences> prefProvider;

  public NotificationsService_Factory(Provider<LoraService> loraServiceProvider,
      Provider<NetworkStateService> networkStateProvider,
      Provider<CoroutineScope> appScopeProvider, Provider<Context> contextProvider,
      Provider<SharedPreferences> prefProvider) {
    this.loraServiceProvider = loraServiceProvider;
    this.networkStateProvider = networkStateProvider;
    this.appScopeProvider = appScopeProvider;
    this.contextProvider = contextProvider;
    this.prefProvider = prefProvider;
  }

  @Override
  public NotificationsService get() {
    // Arguments are evaluated left to right, so network state is requested after the LoRa service
    // and before the scope; a provider that throws stops the remaining ones from being resolved.
    return newInstance(loraServiceProvider.get(), networkStateProvider.get(), appScopeProvider.get(), contextProvider.get(), prefProvider.get());
  }

  public static NotificationsService_Factory create(Provider<LoraService> loraServiceProvider,
      Provider<NetworkStateService> networkStateProvider,
      Provider<CoroutineScope> appScopeProvider, Provider<Context> contextProvider,
      Provider<SharedPreferences> prefProvider) {
    return new NotificationsService_Factory(loraServiceProvider, networkStateProvider, appScopeProvider, contextProvider, prefProvider);
  }

  public static NotificationsService newInstance(LoraService loraService,
      NetworkStateService networkState, CoroutineScope appScope, Context context,
      SharedPreferences pref) {
    return new NotificationsService(loraService, networkState, appScope, context, pref);
  }
}
