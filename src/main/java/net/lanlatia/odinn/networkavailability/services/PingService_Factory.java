/*
 * Builds PingService from six providers: a Context, an application CoroutineScope,
 * NetworkStateService, AppStateService, LoraService and the PingApi client. get resolves all six
 * at once and passes them by position through newInstance to the PingService constructor, so each
 * call yields a new instance. The PingApi can come from PingModule's provides method, whose
 * factory rejects a null result.
 */
package net.lanlatia.odinn.networkavailability.services;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import net.lanlatia.odinn.common.services.AppStateService;
import net.lanlatia.odinn.lora.services.LoraService;
import net.lanlatia.odinn.networkavailability.data.PingApi;

public final class PingService_Factory implements Factory<PingService> {
  private final Provider<Context> contextProvider;

  private final Provider<CoroutineScope> appScopeProvider;

  private final Provider<NetworkStateService> networkStateProvider;

  private final Provider<AppStateService> appStateProvider;

  private final Provider<LoraService> loraServiceProvider;

  /**
   * If this provider is backed by PingModule_ProvidePingApiServiceFactory, resolving it also
   * resolves a Retrofit instance. Building a PingService then requires Retrofit to be available in
   * the graph.
   */
  private final Provider<PingApi> pingApiProvider;

  public PingService_Factory(Provider<Context> contextProvider,
      Provider<CoroutineScope> appScopeProvider,
      Provider<NetworkStateService> networkStateProvider,
      Provider<AppStateService> appStateProvider, Provider<LoraService> loraServiceProvider,
      Provider<PingApi> pingApiProvider) {
    this.contextProvider = contextProvider;
    this.appScopeProvider = appScopeProvider;
    this.networkStateProvider = networkStateProvider;
    this.appStateProvider = appStateProvider;
    this.loraServiceProvider = loraServiceProvider;
    this.pingApiProvider = pingApiProvider;
  }

  @Override
  public PingService get() {
    // The six get calls run left to right in the constructor's parameter order. If any provider
    // throws, construction stops before a PingService is created.
    return newInstance(contextProvider.get(), appScopeProvider.get(), networkStateProvider.get(), appStateProvider.get(), loraServiceProvider.get(), pingApiProvider.get());
  }

  public static PingService_Factory create(Provider<Context> contextProvider,
      Provider<CoroutineScope> appScopeProvider,
      Provider<NetworkStateService> networkStateProvider,
      Provider<AppStateService> appStateProvider, Provider<LoraService> loraServiceProvider,
      Provider<PingApi> pingApiProvider) {
    return new PingService_Factory(contextProvider, appScopeProvider, networkStateProvider, appStateProvider, loraServiceProvider, pingApiProvider);
  }

  public static PingService newInstance(Context context, CoroutineScope appScope,
      NetworkStateService networkState, AppStateService appState, LoraService loraService,
      PingApi pingApi) {
    return new PingService(context, appScope, networkState, appState, loraService, pingApi);
  }
}
