/*
 * Builds ChecklistViewModel instances for Dagger. The five dependency providers are stored at
 * construction. Each get() call asks every provider for a value and passes the results, in a fixed
 * order, to newInstance(), which calls the view model constructor. create() is the static entry
 * point that wraps the providers. newInstance() takes ready-made dependencies and needs no
 * providers.
 */
package net.lanlatia.odinn.checklists.viewmodels;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import net.lanlatia.odinn.checklists.data.ChecklistsDao;
import net.lanlatia.odinn.commands.data.CommandsApi;
import net.lanlatia.odinn.commands.domain.repositories.CommandsRepository;
import net.lanlatia.odinn.notifications.services.NotificationsService;

public final class ChecklistViewModel_Factory implements Factory<ChecklistViewModel> {
  private final Provider<CommandsApi> commandsApiProvider;

  private final Provider<CommandsRepository> commandsRepositoryProvider;

  private final Provider<NotificationsService> notificationsServiceProvider;

  private final Provider<ChecklistsDao> checklistsDaoProvider;

  /**
   * Provider of the application-wide coroutine scope; its value is always passed last, matching
   * the view model constructor's parameter order.
   */
  private final Provider<CoroutineScope> appScopeProvider;

  public ChecklistViewModel_Factory(Provider<CommandsApi> commandsApiProvider,
      Provider<CommandsRepository> commandsRepositoryProvider,
      Provider<NotificationsService> notificationsServiceProvider,
      Provider<ChecklistsDao> checklistsDaoProvider, Provider<CoroutineScope> appScopeProvider) {
    this.commandsApiProvider = commandsApiProvider;
    this.commandsRepositoryProvider = commandsRepositoryProvider;
    this.notificationsServiceProvider = notificationsServiceProvider;
    this.checklistsDaoProvider = checklistsDaoProvider;
    this.appScopeProvider = appScopeProvider;
  }

  @Override
  public ChecklistViewModel get() {
    // Providers are resolved at call time, not at construction, so each call builds a new view
    // model. Whether the dependencies inside are shared between calls depends on how each provider
    // is scoped.
    return newInstance(commandsApiProvider.get(), commandsRepositoryProvider.get(), notificationsServiceProvider.get(), checklistsDaoProvider.get(), appScopeProvider.get());
  }

  public static ChecklistViewModel_Factory create(Provider<CommandsApi> commandsApiProvider,
      Provider<CommandsRepository> commandsRepositoryProvider,
      Provider<NotificationsService> notificationsServiceProvider,
      Provider<ChecklistsDao> checklistsDaoProvider, Provider<CoroutineScope> appScopeProvider) {
    return new ChecklistViewModel_Factory(commandsApiProvider, commandsRepositoryProvider, notificationsServiceProvider, checklistsDaoProvider, appScopeProvider);
  }

  /**
   * Builds the view model from concrete objects, so it can be called without any Provider; the
   * argument order must match ChecklistViewModel's constructor.
   */
  public static ChecklistViewModel newInstance(CommandsApi commandsApi,
      CommandsRepository commandsRepository, NotificationsService notificationsService,
      ChecklistsDao checklistsDao, CoroutineScope appScope) {
    return new ChecklistViewModel(commandsApi, commandsRepository, notificationsService, checklistsDao, appScope);
  }
}
