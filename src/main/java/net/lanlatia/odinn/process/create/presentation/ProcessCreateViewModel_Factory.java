/*
 * Builds ProcessCreateViewModel objects for Dagger from three providers: one for a
 * ProcessRepository, one for a TwinRepository and one for a NotificationsService. create wraps the
 * providers once. Each later get call asks all three providers again and routes the results
 * through newInstance, so whether those dependencies are shared or fresh depends on how the
 * providers themselves are scoped.
 */
package net.lanlatia.odinn.process.create.presentation;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.lanlatia.odinn.notifications.services.NotificationsService;
import net.lanlatia.odinn.process.common.data.repository.TwinRepository;
import net.lanlatia.odinn.process.common.domain.repository.ProcessRepository;

public final class ProcessCreateViewModel_Factory implements Factory<ProcessCreateViewModel> {
  private final Provider<ProcessRepository> processRepositoryProvider;

  private final Provider<TwinRepository> twinRepositoryProvider;

  private final Provider<NotificationsService> notificationsServiceProvider;

  public ProcessCreateViewModel_Factory(Provider<ProcessRepository> processRepositoryProvider,
      Provider<TwinRepository> twinRepositoryProvider,
      Provider<NotificationsService> notificationsServiceProvider) {
    this.processRepositoryProvider = processRepositoryProvider;
    this.twinRepositoryProvider = twinRepositoryProvider;
    this.notificationsServiceProvider = notificationsServiceProvider;
  }

  /**
   * The providers are queried in constructor-parameter order on every call, and a new view model
   * is constructed each time; nothing is cached here.
   */
  @Override
  public ProcessCreateViewModel get() {
    return newInstance(processRepositoryProvider.get(), twinRepositoryProvider.get(), notificationsServiceProvider.get());
  }

  public static ProcessCreateViewModel_Factory create(
      Provider<ProcessRepository> processRepositoryProvider,
      Provider<TwinRepository> twinRepositoryProvider,
      Provider<NotificationsService> notificationsServiceProvider) {
    return new ProcessCreateViewModel_Factory(processRepositoryProvider, twinRepositoryProvider, notificationsServiceProvider);
  }

  /**
   * Static route that bypasses the providers entirely, for callers that already hold the three
   * dependencies.
   */
  public static ProcessCreateViewModel newInstance(ProcessRepository processRepository,
      TwinRepository twinRepository, NotificationsService notificationsService) {
    return new ProcessCreateViewModel(processRepository, twinRepository, notificationsService);
  }
}
