/*
 * Creates FirebaseNotificationService objects from four dependencies: a UserService, a
 * NotificationsService, an Android Context and a coroutine scope for the app. The providers are
 * stored at construction and only resolved inside get(). Each call pulls every provider once, in
 * the order user service, notifications service, context, scope, and passes the results to the
 * service constructor. newInstance lets a caller that already holds the dependencies construct the
 * service directly.
 */
package net.lanlatia.odinn.notifications.services;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import net.lanlatia.odinn.users.services.UserService;

public final class FirebaseNotificationService_Factory implements Factory<FirebaseNotificationService> {
  private final Provider<UserService> userServiceProvider;

  private final Provider<NotificationsService> notificationsServiceProvider;

  private final Provider<Context> contextProvider;

  private final Provider<CoroutineScope> appScopeProvider;

  public FirebaseNotificationService_Factory(Provider<UserService> userServiceProvider,
      Provider<NotificationsService> notificationsServiceProvider,
      Provider<Context> contextProvider, Provider<CoroutineScope> appScopeProvider) {
    this.userServiceProvider = userServiceProvider;
    this.notificationsServiceProvider = notificationsServiceProvider;
    this.contextProvider = contextProvider;
    this.appScopeProvider = appScopeProvider;
  }

  @Override
  public FirebaseNotificationService get() {
    // Because every provider is resolved on every call, each get() builds a new service; whether
    // its dependencies are shared is decided by their providers.
    return newInstance(userServiceProvider.get(), notificationsServiceProvider.get(), contextProvider.get(), appScopeProvider.get());
  }

  public static FirebaseNotificationService_Factory create(
      Provider<UserService> userServiceProvider,
      Provider<NotificationsService> notificationsServiceProvider,
      Provider<Context> contextProvider, Provider<CoroutineScope> appScopeProvider) {
    return new FirebaseNotificationService_Factory(userServiceProvider, notificationsServiceProvider, contextProvider, appScopeProvider);
  }

  public static FirebaseNotificationService newInstance(UserService userService,
      NotificationsService notificationsService, Context context, CoroutineScope appScope) {
    return new FirebaseNotificationService(userService, notificationsService, context, appScope);
  }
}
