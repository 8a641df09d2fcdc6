/*
 * Builds ChangePasswordViewModel objects for Dagger by keeping one Provider for each constructor
 * dependency and resolving all three whenever get is called. The static create method wraps a set
 * of providers in a new factory. The static newInstance method makes the plain constructor call.
 * The provider path and direct callers therefore use the same argument order: user service, user
 * repository, notifications service.
 */
package net.lanlatia.odinn.users.presentation.change_password;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.lanlatia.odinn.notifications.services.NotificationsService;
import net.lanlatia.odinn.users.domain.repository.UserRepository;
import net.lanlatia.odinn.users.services.UserService;

public final class ChangePasswordViewModel_Factory implements Factory<ChangePasswordViewModel> {
  private final Provider<UserService> userServiceProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<NotificationsService> notificationsServiceProvider;

  public ChangePasswordViewModel_Factory(Provider<UserService> userServiceProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<NotificationsService> notificationsServiceProvider) {
    this.userServiceProvider = userServiceProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.notificationsServiceProvider = notificationsServiceProvider;
  }

  @Override
  public ChangePasswordViewModel get() {
    // Every provider is asked again on each call, so a fresh view model is built each time.
    // Whether its dependencies are shared or new depends only on how those providers are scoped.
    return newInstance(userServiceProvider.get(), userRepositoryProvider.get(), notificationsServiceProvider.get());
  }

  public static ChangePasswordViewModel_Factory create(
      Provider<UserService> userServiceProvider, Provider<UserRepository> userRepositoryProvider,
      Provider<NotificationsService> notificationsServiceProvider) {
    return new ChangePasswordViewModel_Factory(userServiceProvider, userRepositoryProvider, notificationsServiceProvider);
  }

  /**
   * Runs the constructor directly with already resolved dependencies, skipping the providers, for
   * callers that hold the objects themselves.
   */
  public static ChangePasswordViewModel newInstance(UserService userService,
      UserRepository userRepository, NotificationsService notificationsService) {
    return new ChangePasswordViewModel(userService, userRepository, notificationsService);
  }
}
