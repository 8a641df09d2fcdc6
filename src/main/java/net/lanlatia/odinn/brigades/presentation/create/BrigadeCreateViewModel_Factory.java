/*
 * Builds BrigadeCreateViewModel objects for Dagger from two dependencies, a ProcessRepository and
 * a NotificationsService. Each dependency has its own provider field. get() reads both providers,
 * then calls newInstance, which passes them to the constructor in that order. create() builds a
 * factory from the two providers. newInstance can be used directly with ready objects.
 */
package net.lanlatia.odinn.brigades.presentation.create;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.lanlatia.odinn.notifications.services.NotificationsService;
import net.lanlatia.odinn.process.common.domain.repository.ProcessRepository;

public final class BrigadeCreateViewModel_Factory implements Factory<BrigadeCreateViewModel> {
  private final Provider<ProcessRepository> processRepositoryProvider;

  private final Provider<NotificationsService> notificationsServiceProvider;

  public BrigadeCreateViewModel_Factory(Provider<ProcessRepository> processRepositoryProvider,
      Provider<NotificationsService> notificationsServiceProvider) {
    this.processRepositoryProvider = processRepositoryProvider;
    this.notificationsServiceProvider = notificationsServiceProvider;
  }

  @Override
  public BrigadeCreateViewModel get() {
    // The repository provider is read before the notifications provider. Both values reach
    // newInstance in the order its parameters declare.
    return newInstance(processRepositoryProvider.get(), notificationsServiceProvider.get());
  }

  public static BrigadeCreateViewModel_Factory create(
      Provider<ProcessRepository> processRepositoryProvider,
      Provider<NotificationsService> notificationsServiceProvider) {
    // Argument order matches the constructor: the repository provider first, then the
    // notifications provider. Because the two have different types, a swap would not compile.
    return new BrigadeCreateViewModel_Factory(processRepositoryProvider, notificationsServiceProvider);
  }

  public static BrigadeCreateViewModel newInstance(ProcessRepository processRepository,
      NotificationsService notificationsService) {
    // Passes the arguments straight to the constructor with no checks, so any null passed here
    // reaches the view model unchanged.
    return new BrigadeCreateViewModel(processRepository, notificationsService);
  }
}
