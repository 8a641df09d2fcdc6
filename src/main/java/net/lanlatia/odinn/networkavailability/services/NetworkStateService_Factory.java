/*
 * Builds NetworkStateService from a Context, an application CoroutineScope and a LoraService, each
 * pulled from its provider when get runs. CommunicationManager_Factory and PingService_Factory
 * both take a NetworkStateService provider, and this factory can back those providers.
 */
package net.lanlatia.odinn.networkavailability.services;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import net.lanlatia.odinn.lora.services.LoraService;

public final class NetworkStateService_Factory implements Factory<NetworkStateService> {
  private final Provider<Context> contextProvider;

  private final Provider<CoroutineScope> appScopeProvider;

  private final Provider<LoraService> loraServiceProvider;

  public NetworkStateService_Factory(Provider<Context> contextProvider,
      Provider<CoroutineScope> appScopeProvider, Provider<LoraService> loraServiceProvider) {
    this.contextProvider = contextProvider;
    this.appScopeProvider = appScopeProvider;
    this.loraServiceProvider = loraServiceProvider;
  }

  @Override
  public NetworkStateService get() {
    // The providers are resolved in the order context, scope, LoRa service and passed straight to
    // the constructor, with no null checks at this point.
    return newInstance(contextProvider.get(), appScopeProvider.get(), loraServiceProvider.get());
  }

  public static NetworkStateService_Factory create(Provider<Context> contextProvider,
      Provider<CoroutineScope> appScopeProvider, Provider<LoraService> loraServiceProvider) {
    return new NetworkStateService_Factory(contextProvider, appScopeProvider, loraServiceProvider);
  }

  public static NetworkStateService newInstance(Context context, CoroutineScope appScope,
      LoraService loraService) {
    return new NetworkStateService(context, appScope, loraService);
  }
}
