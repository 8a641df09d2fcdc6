/*
 * Supplies UserService instances from six providers: the users API, an application coroutine
 * scope, notifications, shared preferences, network state and the LoRa service. The factory only
 * stores the providers. Nothing is resolved until get() runs, which resolves each provider once
 * and forwards the results through newInstance to the UserService constructor. The create method
 * and the public constructor are equivalent ways to build the factory.
 */
package net.lanlatia.odinn.users.services;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import net.lanlatia.odinn.lora.services.LoraService;
import net.lanlatia.odinn.networkavailability.services.NetworkStateService;
import net.lanlatia.odinn.notifications.services.NotificationsService;
import net.lanlatia.odinn.users.data.remote.UsersApi;

public final class UserService_Factory implements Factory<UserService> {
  private final Provider<UsersApi> usersApiProvider;

  /**
   * This factory only passes the coroutine scope through; it neither creates nor cancels it.
   */
  private final Provider<CoroutineScope> appScopeProvider;

  private final Provider<NotificationsService> notificationsServiceProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<NetworkStateService> networkStateServiceProvider;

  private final Provider<LoraService> loraServiceProvider;

  public UserService_Factory(Provider<UsersApi> usersApiProvider,
      Provider<CoroutineScope> appScopeProvider,
      Provider<NotificationsService> notificationsServiceProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<NetworkStateService> networkStateServiceProvider,
      Provider<LoraService> loraServiceProvider) {
    this.usersApiProvider = usersApiProvider;
    this.appScopeProvider = appScopeProvider;
    this.notificationsServiceProvider = notificationsServiceProvider;
    this.preferencesProvider = preferencesProvider;
    this.networkStateServiceProvider = networkStateServiceProvider;
    this.loraServiceProvider = loraServiceProvider;
  }

  @Override
  public UserService get() {
    // Java evaluates the arguments left to right, so providers are queried in this order. If one
    // throws, the later providers are never asked and no UserService is built. The argument order
    // must match newInstance's parameter list.
    return newInstance(usersApiProvider.get(), appScopeProvider.get(), notificationsServiceProvider.get(), preferencesProvider.get(), networkStateServiceProvider.get(), loraServiceProvider.get());
  }

  /**
   * Stores the providers without resolving any of them, so failures inside a provider appear only
   * when get() is called.
   */
  public static UserService_Factory create(Provider<UsersApi> usersApiProvider,
      Provider<CoroutineScope> appScopeProvider,
      Provider<NotificationsService> notificationsServiceProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<NetworkStateService> networkStateServiceProvider,
      Provider<LoraService> loraServiceProvider) {
    return new UserService_Factory(usersApiProvider, appScopeProvider, notificationsServiceProvider, preferencesProvider, networkStateServiceProvider, loraServiceProvider);
  }

  /**
   * Passes each argument unchanged to the constructor with no checks of its own, so tests or
   * manual wiring can build a UserService directly.
   */
  public static UserService newInstance(UsersApi usersApi, CoroutineScope appScope,
      NotificationsService notificationsService, SharedPreferences preferences,
      NetworkStateService networkStateService, LoraService loraService) {
    return new UserService(usersApi, appScope, notificationsService, preferences, networkStateService, loraService);
  }
}
