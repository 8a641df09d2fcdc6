/*
 * Supplies UserListViewModel objects to Dagger from a user repository provider and a notifications
 * service provider. The get method resolves both and forwards them to newInstance, which calls the
 * constructor. The create method builds a factory from the two providers without resolving them.
 */
package net.lanlatia.odinn.users.presentation.list;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.lanlatia.odinn.notifications.services.NotificationsService;
import net.lanlatia.odinn.users.domain.repository.UserRepository;

public final class UserListViewModel_Factory implements Factory<UserListViewModel> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<NotificationsService> notificationsServiceProvider;

  public UserListViewModel_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<NotificationsService> notificationsServiceProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.notificationsServiceProvider = notificationsServiceProvider;
  }

  @Override
  public UserListViewModel get() {
    // Providers are resolved at call time, not when the factory is created, so each call returns a
    // new view model.
    return newInstance(userRepositoryProvider.get(), notificationsServiceProvider.get());
  }

  public static UserListViewModel_Factory create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<NotificationsService> notificationsServiceProvider) {
    return new UserListViewModel_Factory(userRepositoryProvider, notificationsServiceProvider);
  }

  public static UserListViewModel newInstance(UserRepository userRepository,
      NotificationsService notificationsService) {
    return new UserListViewModel(userRepository, notificationsService);
  }
}
