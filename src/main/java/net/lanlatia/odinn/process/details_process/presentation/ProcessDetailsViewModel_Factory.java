/*
 * Supplies ProcessDetailsViewModel objects to Dagger from three providers: ProcessRepository,
 * NotificationsService and SettingsInteractor. create captures the providers. Each get call then
 * draws one value from every provider, in constructor order, and newInstance passes them straight
 * into the view model's constructor.
 */
package net.lanlatia.odinn.process.details_process.presentation;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.lanlatia.odinn.notifications.services.NotificationsService;
import net.lanlatia.odinn.process.common.domain.repository.ProcessRepository;
import net.lanlatia.odinn.settings.domain.interactor.SettingsInteractor;

public final class ProcessDetailsViewModel_Factory implements Factory<ProcessDetailsViewModel> {
  private final Provider<ProcessRepository> repositoryProvider;

  private final Provider<NotificationsService> notificationsServiceProvider;

  /**
   * Settings dependency that the command and create factories do not take; only the details and
   * list view models receive it.
   */
  private final Provider<SettingsInteractor> settingsInteractorProvider;

  public ProcessDetailsViewModel_Factory(Provider<ProcessRepository> repositoryProvider,
      Provider<NotificationsService> notificationsServiceProvider,
      Provider<SettingsInteractor> settingsInteractorProvider) {
    this.repositoryProvider = repositoryProvider;
    this.notificationsServiceProvider = notificationsServiceProvider;
    this.settingsInteractorProvider = settingsInteractorProvider;
  }

  /**
   * Builds a fresh view model on every call; any sharing of the repository, notifications service
   * or settings interactor comes from the providers' own scoping.
   */
  @Override
  public ProcessDetailsViewModel get() {
    return newInstance(repositoryProvider.get(), notificationsServiceProvider.get(), settingsInteractorProvider.get());
  }

  /**
   * Static entry point used to wire the factory; it just forwards the three providers to the
   * constructor.
   */
  public static ProcessDetailsViewModel_Factory create(
      Provider<ProcessRepository> repositoryProvider,
      Provider<NotificationsService> notificationsServiceProvider,
      Provider<SettingsInteractor> settingsInteractorProvider) {
    return new ProcessDetailsViewModel_Factory(repositoryProvider, notificationsServiceProvider, settingsInteractorProvider);
  }

  /**
   * Bypasses the providers, so callers must pass all three dependencies themselves, in this order.
   */
  public static ProcessDetailsViewModel newInstance(ProcessRepository repository,
      NotificationsService notificationsService, SettingsInteractor settingsInteractor) {
    return new ProcessDetailsViewModel(repository, notificationsService, settingsInteractor);
  }
}
