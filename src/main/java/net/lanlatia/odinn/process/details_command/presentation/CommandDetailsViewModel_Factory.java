/*
 * Creates CommandDetailsViewModel objects for Dagger from two held providers, one for a
 * ProcessRepository and one for a NotificationsService. Each get call pulls a value from both
 * providers and hands them to newInstance, which calls the constructor directly.
 */
package net.lanlatia.odinn.process.details_command.presentation;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.lanlatia.odinn.notifications.services.NotificationsService;
import net.lanlatia.odinn.process.common.domain.repository.ProcessRepository;

public final class CommandDetailsViewModel_Factory implements Factory<CommandDetailsViewModel> {
  private final Provider<ProcessRepository> repositoryProvider;

  private final Provider<NotificationsService> notificationsServiceProvider;

  public CommandDetailsViewModel_Factory(Provider<ProcessRepository> repositoryProvider,
      Provider<NotificationsService> notificationsServiceProvider) {
    this.repositoryProvider = repositoryProvider;
    this.notificationsServiceProvider = notificationsServiceProvider;
  }

  /**
   * Both providers are read anew on each call, so every returned view model is a separate object
   * even if the dependencies are shared.
   */
  @Override
  public CommandDetailsViewModel get() {
    return newInstance(repositoryProvider.get(), notificationsServiceProvider.get());
  }

  /**
   * Only stores the providers; no provider is called until get runs.
   */
  public static CommandDetailsViewModel_Factory create(
      Provider<ProcessRepository> repositoryProvider,
      Provider<NotificationsService> notificationsServiceProvider) {
    return new CommandDetailsViewModel_Factory(repositoryProvider, notificationsServiceProvider);
  }

  /**
   * Lets callers with ready-made dependencies construct the view model without going through
   * providers.
   */
  public static CommandDetailsViewModel newInstance(ProcessRepository repository,
      NotificationsService notificationsService) {
    return new CommandDetailsViewModel(repository, notificationsService);
  }
}
