/*
 * Builds BriefingsService objects for Dagger from six providers. The providers are captured when
 * the factory is constructed but resolved only when get runs. get fetches a value from each
 * provider in constructor order and passes them to newInstance, the single point that calls the
 * BriefingsService constructor. create is the static route the graph uses to make the factory.
 */
package net.lanlatia.odinn.updater.services;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import net.lanlatia.odinn.commands.domain.repositories.CommandsRepository;
import net.lanlatia.odinn.common.services.AppStateService;
import net.lanlatia.odinn.templates.data.TemplatingApi;
import net.lanlatia.odinn.users.services.UserService;

public final class BriefingsService_Factory implements Factory<BriefingsService> {
  private final Provider<TemplatingApi> templatingApiProvider;

  private final Provider<UserService> userServiceProvider;

  private final Provider<CommandsRepository> commandsRepositoryProvider;

  private final Provider<AppStateService> appStateServiceProvider;

  private final Provider<Context> contextProvider;

  /**
   * Supplies the CoroutineScope passed last to the service. The scope's lifetime is set by
   * whichever binding backs this provider, not by this factory.
   */
  private final Provider<CoroutineScope> appScopeProvider;

  public BriefingsService_Factory(Provider<TemplatingApi> templatingApiProvider,
      Provider<UserService> userServiceProvider,
      Provider<CommandsRepository> commandsRepositoryProvider,
      Provider<AppStateService> appStateServiceProvider, Provider<Context> contextProvider,
      Provider<CoroutineScope> appScopeProvider) {
    this.templatingApiProvider = templatingApiProvider;
    this.userServiceProvider = userServiceProvider;
    this.commandsRepositoryProvider = commandsRepositoryProvider;
    this.appStateServiceProvider = appStateServiceProvider;
    this.contextProvider = contextProvider;
    this.appScopeProvider = appScopeProvider;
  }

  /**
   * Every call constructs a new BriefingsService. Whether its six dependencies are shared with
   * other objects is decided only by how each provider is scoped.
   */
  @Override
  public BriefingsService get() {
    return newInstance(templatingApiProvider.get(), userServiceProvider.get(), commandsRepositoryProvider.get(), appStateServiceProvider.get(), contextProvider.get(), appScopeProvider.get());
  }

  public static BriefingsService_Factory create(Provider<TemplatingApi> templatingApiProvider,
      Provider<UserService> userServiceProvider,
      Provider<CommandsRepository> commandsRepositoryProvider,
      Provider<AppStateService> appStateServiceProvider, Provider<Context> contextProvider,
      Provider<CoroutineScope> appScopeProvider) {
    return new BriefingsService_Factory(templatingApiProvider, userServiceProvider, commandsRepositoryProvider, appStateServiceProvider, contextProvider, appScopeProvider);
  }

  /**
   * Can also be called directly with concrete dependencies, bypassing the providers. The argument
   * order here matches the order get uses.
   */
  public static BriefingsService newInstance(TemplatingApi templatingApi,
      UserService userService, CommandsRepository commandsRepository,
      AppStateService appStateService, Context context, CoroutineScope appScope) {
    return new BriefingsService(templatingApi, userService, commandsRepository, appStateService, context, appScope);
  }
}
