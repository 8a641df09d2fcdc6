/*
 * Supplies UserCreateViewModel objects to Dagger from two providers, a user repository and a
 * notifications service, in that order. The get method resolves both providers and hands them to
 * newInstance. The create method builds a factory from the providers. The newInstance method is
 * the one place that calls the constructor.
 */
package net.lanlatia.odinn.users.presentation.create;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.lanlatia.odinn.notifications.services.NotificationsService;
import net.lanlatia.odinn.users.domain.repository.UserRepository;

public final class UserCreateViewModel_Factory implements Factory<UserCreateViewModel> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<NotificationsService> notificationsServiceProvider;

  public UserCreateViewModel_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<NotificationsService> notificationsServiceProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.notificationsServiceProvider = notificationsServiceProvider;
  }

  @Override
  public UserCreateViewModel get() {
    // Both providers are resolved on every call, and each call returns a new view model rather
    // than a cached one.
    return newInstance(userRepositoryProvider.get(), notificationsServiceProvider.get());
  }

  public static UserCreateViewModel_Factory create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<NotificationsService> notificationsServiceProvider) {
    return new UserCreateViewModel_Factory(userRepositoryProvider, notificationsServiceProvider);
  }

  public static UserCreateViewModel newInstance(UserRepository userRepository,
      NotificationsService notificationsService) {
    return new UserCreateViewModel(userRepository, notificationsService);
  }
}
