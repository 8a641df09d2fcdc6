/*
 * Supplies UserEditViewModel objects to Dagger from three providers, in this order: a
 * SavedStateHandle, a user repository and a notifications service. The get method resolves all
 * three on each call and passes them to newInstance, which is the only place the constructor is
 * called. The create method just builds a factory around the providers. A caller of newInstance
 * must pass the SavedStateHandle first, matching the constructor order.
 */
package net.lanlatia.odinn.users.presentation.edit;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.lanlatia.odinn.notifications.services.NotificationsService;
import net.lanlatia.odinn.users.domain.repository.UserRepository;

public final class UserEditViewModel_Factory implements Factory<UserEditViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<NotificationsService> notificationsServiceProvider;

  public UserEditViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<NotificationsService> notificationsServiceProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.notificationsServiceProvider = notificationsServiceProvider;
  }

  @Override
  public UserEditViewModel get() {
    // Every call resolves the providers again and builds a new view model. The SavedStateHandle
    // provider is read the same way as the other two, so it gets no special handling here.
    return newInstance(savedStateHandleProvider.get(), userRepositoryProvider.get(), notificationsServiceProvider.get());
  }

  public static UserEditViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<NotificationsService> notificationsServiceProvider) {
    return new UserEditViewModel_Factory(savedStateHandleProvider, userRepositoryProvider, notificationsServiceProvider);
  }

  public static UserEditViewModel newInstance(SavedStateHandle savedStateHandle,
      UserRepository userRepository, NotificationsService notificationsService) {
    return new UserEditViewModel(savedStateHandle, userRepository, notificationsService);
  }
}
