/*
 * Constructs RemoteHelpService from seven dependencies: a WSAction, a FirebaseNotificationService,
 * a UserService, a Json, a RemoteHelpApi, an Android Context and a CoroutineScope. Each dependency
 * is held as a Provider and is resolved only when get() runs, so creating the factory builds none
 * of them. create and the constructor store the same seven providers. newInstance is the shared
 * construction step and also accepts values that are already resolved.
 */
package net.lanlatia.odinn.remotehelp.services;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.serialization.json.Json;

import net.lanlatia.odinn.notifications.services.FirebaseNotificationService;
import net.lanlatia.odinn.remotehelp.data.RemoteHelpApi;
import net.lanlatia.odinn.remotehelp.di.WSAction;
import net.lanlatia.odinn.users.services.UserService;

public final class RemoteHelpService_Factory implements Factory<RemoteHelpService> {
  private final Provider<WSAction> wsActionProvider;

  private final Provider<FirebaseNotificationService> notificationsProvider;

  private final Provider<UserService> userProvider;

  private final Provider<Json> jsonProvider;

  private final Provider<RemoteHelpApi> remoteHelpApiProvider;

  private final Provider<Context> contextProvider;

  private final Provider<CoroutineScope> appScopeProvider;

  /**
   * The parameter order here, in create and in newInstance is identical, and the service
   * constructor receives its arguments in this order.
   */
  public RemoteHelpService_Factory(Provider<WSAction> wsActionProvider,
      Provider<FirebaseNotificationService> notificationsProvider,
      Provider<UserService> userProvider, Provider<Json> jsonProvider,
      Provider<RemoteHelpApi> remoteHelpApiProvider, Provider<Context> contextProvider,
      Provider<CoroutineScope> appScopeProvider) {
    this.wsActionProvider = wsActionProvider;
    this.notificationsProvider = notificationsProvider;
    this.userProvider = userProvider;
    this.jsonProvider = jsonProvider;
    this.remoteHelpApiProvider = remoteHelpApiProvider;
    this.contextProvider = contextProvider;
    this.appScopeProvider = appScopeProvider;
  }

  @Override
  public RemoteHelpService get() {
    // The providers are called left to right in constructor order, and each call yields a new
    // service, because this factory caches nothing.
    return newInstance(wsActionProvider.get(), notificationsProvider.get(), userProvider.get(), jsonProvider.get(), remoteHelpApiProvider.get(), contextProvider.get(), appScopeProvider.get());
  }

  public static RemoteHelpService_Factory create(Provider<WSAction> wsActionProvider,
      Provider<FirebaseNotificationService> notificationsProvider,
      Provider<UserService> userProvider, Provider<Json> jsonProvider,
      Provider<RemoteHelpApi> remoteHelpApiProvider, Provider<Context> contextProvider,
      Provider<CoroutineScope> appScopeProvider) {
    return new RemoteHelpService_Factory(wsActionProvider, notificationsProvider, userProvider, jsonProvider, remoteHelpApiProvider, contextProvider, appScopeProvider);
  }

  /**
   * Unlike the module factories, this method applies no null check, since a constructor call
   * cannot return null.
   */
  public static RemoteHelpService newInstance(WSAction wsAction,
      FirebaseNotificationService notifications, UserService user, Json json,
      RemoteHelpApi remoteHelpApi, Context context, CoroutineScope appScope) {
    return new RemoteHelpService(wsAction, notifications, user, json, remoteHelpApi, context, appScope);
  }
}
