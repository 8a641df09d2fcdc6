/*
 * Builds NotificationListViewModel instances by resolving a NotificationsRepository from its
 * provider and passing it to the view model constructor. create() only wraps the provider; nothing
 * is resolved until get() runs, and each get() returns a new view model.
 */
package net.lanlatia.odinn.notifications.presentation;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.lanlatia.odinn.notifications.domain.NotificationsRepository;

public final class NotificationListViewModel_Factory implements Factory<NotificationListViewModel> {
  private final Provider<NotificationsRepository> notificationsRepositoryProvider;

  public NotificationListViewModel_Factory(
      Provider<NotificationsRepository> notificationsRepositoryProvider) {
    this.notificationsRepositoryProvider = notificationsRepositoryProvider;
  }

  @Override
  public NotificationListViewModel get() {
    return newInstance(notificationsRepositoryProvider.get());
  }

  public static NotificationListViewModel_Factory create(
      Provider<NotificationsRepository> notificationsRepositoryProvider) {
    return new NotificationListViewModel_Factory(notificationsRepositoryProvider);
  }

  /**
   * Lets a caller that already holds a repository construct the view model directly, without going
   * through a provider.
   */
  public static NotificationListViewModel newInstance(
      NotificationsRepository notificationsRepository) {
    return new NotificationListViewModel(notificationsRepository);
  }
}
