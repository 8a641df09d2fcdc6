/*
 * Builds BrigadesListViewModel instances for Dagger from two providers, one for the process
 * repository and one for the notifications service. The constructor only stores the providers.
 * Each get() draws one value from each provider and hands both to newInstance, which calls the
 * view model constructor. create() is a static way to build the factory from the same two
 * providers.
 */
package net.lanlatia.odinn.brigades.presentation.list;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.lanlatia.odinn.notifications.services.NotificationsService;
import net.lanlatia.odinn.process.common.domain.repository.ProcessRepository;

public final class BrigadesListViewModel_Factory implements Factory<BrigadesListViewModel> {
  private final Provider<ProcessRepository> processRepositoryProvider;

  private final Provider<NotificationsService> notificationsServiceProvider;

  public BrigadesListViewModel_Factory(
      Provider<ProcessRepository> processRepositoryProvider,
      Provider<NotificationsService> notificationsServiceProvider) {
    this.processRepositoryProvider = processRepositoryProvider;
    this.notificationsServiceProvider = notificationsServiceProvider;
  }

  @Override
  public BrigadesListViewModel get() {
    // Java evaluates arguments left to right, so the repository provider is always queried before
    // the notifications service provider.
    return newInstance(processRepositoryProvider.get(), notificationsServiceProvider.get());
  }

  public static BrigadesListViewModel_Factory create(
      Provider<ProcessRepository> processRepositoryProvider,
      Provider<NotificationsService> notificationsServiceProvider) {
    return new BrigadesListViewModel_Factory(processRepositoryProvider, notificationsServiceProvider);
  }

  public static BrigadesListViewModel newInstance(ProcessRepository processRepository,
      NotificationsService notificationsService) {
    return new BrigadesListViewModel(processRepository, notificationsService);
  }
}
