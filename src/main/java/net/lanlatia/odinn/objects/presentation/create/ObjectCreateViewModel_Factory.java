/*
 * Builds an ObjectCreateViewModel from a ProcessRepository and a NotificationsService, each
 * reached through a Dagger Provider. The static create method wraps the two providers in a
 * factory. Each get call then reads both providers and passes the values, repository first, to
 * newInstance, which calls the view model constructor.
 */
package net.lanlatia.odinn.objects.presentation.create;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.lanlatia.odinn.notifications.services.NotificationsService;
import net.lanlatia.odinn.process.common.domain.repository.ProcessRepository;

public final class ObjectCreateViewModel_Factory implements Factory<ObjectCreateViewModel> {
  private final Provider<ProcessRepository> processRepositoryProvider;

  private final Provider<NotificationsService> notificationsServiceProvider;

  public ObjectCreateViewModel_Factory(Provider<ProcessRepository> processRepositoryProvider,
      Provider<NotificationsService> notificationsServiceProvider) {
    this.processRepositoryProvider = processRepositoryProvider;
    this.notificationsServiceProvider = notificationsServiceProvider;
  }

  @Override
  public ObjectCreateViewModel get() {
    // The providers are read on every call rather than once in the constructor, so dependencies
    // are resolved only when a view model is requested.
    return newInstance(processRepositoryProvider.get(), notificationsServiceProvider.get());
  }

  public static ObjectCreateViewModel_Factory create(
      Provider<ProcessRepository> processRepositoryProvider,
      Provider<NotificationsService> notificationsServiceProvider) {
    return new ObjectCreateViewModel_Factory(processRepositoryProvider, notificationsServiceProvider);
  }

  /**
   * Lets a caller that already holds both dependencies build the view model without going through
   * providers.
   */
  public static ObjectCreateViewModel newInstance(ProcessRepository processRepository,
      NotificationsService notificationsService) {
    return new ObjectCreateViewModel(processRepository, notificationsService);
  }
}
