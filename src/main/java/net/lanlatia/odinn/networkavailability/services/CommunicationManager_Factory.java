/*
 * Builds CommunicationManager from five providers: a Context, an application CoroutineScope,
 * PositioningService, NetworkStateService and SharedPreferences. The constructor only stores the
 * providers. get resolves all five in one expression and passes them by position through
 * newInstance to the CommunicationManager constructor. create is the static entry that builds this
 * factory, and newInstance is the single construction path that get also uses.
 */
package net.lanlatia.odinn.networkavailability.services;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import net.lanlatia.odinn.positioning.services.PositioningService;

public final class CommunicationManager_Factory implements Factory<CommunicationManager> {
  private final Provider<Context> contextProvider;

  private final Provider<CoroutineScope> appScopeProvider;

  private final Provider<PositioningService> positioningProvider;

  /**
   * NetworkStateService has its own factory in this package. Resolving this provider may therefore
   * also resolve that service's Context, scope and LoraService dependencies.
   */
  private final Provider<NetworkStateService> networkStateProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  public CommunicationManager_Factory(Provider<Context> contextProvider,
      Provider<CoroutineScope> appScopeProvider, Provider<PositioningService> positioningProvider,
      Provider<NetworkStateService> networkStateProvider,
      Provider<SharedPreferences> preferencesProvider) {
    this.contextProvider = contextProvider;
    this.appScopeProvider = appScopeProvider;
    this.positioningProvider = positioningProvider;
    this.networkStateProvider = networkStateProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public CommunicationManager get() {
    // Each call builds a new CommunicationManager; whether one instance is reused depends on how
    // the graph scopes this factory.
    return newInstance(contextProvider.get(), appScopeProvider.get(), positioningProvider.get(), networkStateProvider.get(), preferencesProvider.get());
  }

  public static CommunicationManager_Factory create(Provider<Context> contextProvider,
      Provider<CoroutineScope> appScopeProvider, Provider<PositioningService> positioningProvider,
      Provider<NetworkStateService> networkStateProvider,
      Provider<SharedPreferences> preferencesProvider) {
    return new CommunicationManager_Factory(contextProvider, appScopeProvider, positioningProvider, networkStateProvider, preferencesProvider);
  }

  public static CommunicationManager newInstance(Context context, CoroutineScope appScope,
      PositioningService positioning, NetworkStateService networkState,
      SharedPreferences preferences) {
    return new CommunicationManager(context, appScope, positioning, networkState, preferences);
  }
}
