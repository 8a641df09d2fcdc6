/*
 * Builds AuthRepository objects from nine Provider handles stored when the factory is constructed.
 * On each get(), every provider is asked for its current value in a fixed order, and the results
 * go through newInstance to the AuthRepository constructor. create() wraps the same providers in a
 * new factory. newInstance lets a caller that already holds the dependencies build the repository
 * directly, with no providers involved. The factory keeps no repository of its own, so every get()
 * constructs a new AuthRepository; whether the dependencies inside it are shared depends on the
 * providers passed in.
 */
package net.lanlatia.odinn.login.data;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import net.lanlatia.odinn.common.data.AuthInterceptor;
import net.lanlatia.odinn.common.services.AppStateService;
import net.lanlatia.odinn.lora.services.LoraService;
import net.lanlatia.odinn.networkavailability.services.NetworkStateService;
import net.lanlatia.odinn.notifications.services.NotificationsService;

public final class AuthRepository_Factory implements Factory<AuthRepository> {
  /**
   * The providers are held instead of their values, so each dependency is resolved only when get()
   * runs, not when the factory is built.
   */
  private final Provider<Context> contextProvider;

  private final Provider<CoroutineScope> ioScopeProvider;

  private final Provider<AuthApi> apiProvider;

  private final Provider<AuthInterceptor> authInterceptorProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<AppStateService> appStateServiceProvider;

  private final Provider<NetworkStateService> networkStateProvider;

  private final Provider<LoraService> loraProvider;

  private final Provider<NotificationsService> notificationsServiceProvider;

  public AuthRepository_Factory(Provider<Context> contextProvider,
      Provider<CoroutineScope> ioScopeProvider, Provider<AuthApi> apiProvider,
      Provider<AuthInterceptor> authInterceptorProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<AppStateService> appStateServiceProvider,
      Provider<NetworkStateService> networkStateProvider, Provider<LoraService> loraProvider,
      Provider<NotificationsService> notificationsServiceProvider) {
    this.contextProvider = contextProvider;
    this.ioScopeProvider = ioScopeProvider;
    this.apiProvider = apiProvider;
    this.authInterceptorProvider = authInterceptorProvider;
    this.preferencesProvider = preferencesProvider;
    this.appStateServiceProvider = appStateServiceProvider;
    this.networkStateProvider = networkStateProvider;
    this.loraProvider = loraProvider;
    this.notificationsServiceProvider = notificationsServiceProvider;
  }

  /**
   * Queries the providers in parameter order, from context to notifications. If one provider
   * throws, construction stops and the later providers are never queried.
   */
  @Override
  public AuthRepository get() {
    return newInstance(contextProvider.get(), ioScopeProvider.get(), apiProvider.get(), authInterceptorProvider.get(), preferencesProvider.get(), appStateServiceProvider.get(), networkStateProvider.get(), loraProvider.get(), notificationsServiceProvider.get());
  }

  /**
   * Static equivalent of the constructor; its parameter order matches the constructor's, so
   * reordering one must be mirrored in the other.
   */
  public static AuthRepository_Factory create(Provider<Context> contextProvider,
      Provider<CoroutineScope> ioScopeProvider, Provider<AuthApi> apiProvider,
      Provider<AuthInterceptor> authInterceptorProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<AppStateService> appStateServiceProvider,
      Provider<NetworkStateService> networkStateProvider, Provider<LoraService> loraProvider,
      Provider<NotificationsService> notificationsServiceProvider) {
    return new AuthRepository_Factory(contextProvider, ioScopeProvider, apiProvider, authInterceptorProvider, preferencesProvider, appStateServiceProvider, networkStateProvider, loraProvider, notificationsServiceProvider);
  }

  /**
   * Hands its arguments to the AuthRepository constructor unchanged and in the same order. A
   * change to that constructor's signature therefore needs matching edits here, in get() and in
   * create().
   */
  public static AuthRepository newInstance(Context context, CoroutineScope ioScope, AuthApi api,
      AuthInterceptor authInterceptor, SharedPreferences preferences,
      AppStateService appStateService, NetworkStateService networkState, LoraService lora,
      NotificationsService notificationsService) {
    return new AuthRepository(context, ioScope, api, authInterceptor, preferences, appStateService, networkState, lora, notificationsService);
  }
}
