/*
 * Builds CommandsRepositoryLegacy for Dagger from two providers: the application coroutine scope
 * and the commands API. Each get() asks both providers for a value and passes them to
 * newInstance(), which calls the constructor with the scope first. create() wraps the providers,
 * and newInstance() takes concrete objects directly.
 */
package net.lanlatia.odinn.commands.data;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class CommandsRepositoryLegacy_Factory implements Factory<CommandsRepositoryLegacy> {
  private final Provider<CoroutineScope> appScopeProvider;

  private final Provider<CommandsApi> commandsApiProvider;

  public CommandsRepositoryLegacy_Factory(Provider<CoroutineScope> appScopeProvider,
      Provider<CommandsApi> commandsApiProvider) {
    this.appScopeProvider = appScopeProvider;
    this.commandsApiProvider = commandsApiProvider;
  }

  @Override
  public CommandsRepositoryLegacy get() {
    // A new repository is built on every call.
    return newInstance(appScopeProvider.get(), commandsApiProvider.get());
  }

  public static CommandsRepositoryLegacy_Factory create(Provider<CoroutineScope> appScopeProvider,
      Provider<CommandsApi> commandsApiProvider) {
    return new CommandsRepositoryLegacy_Factory(appScopeProvider, commandsApiProvider);
  }

  public static CommandsRepositoryLegacy newInstance(CoroutineScope appScope,
      CommandsApi commandsApi) {
    return new CommandsRepositoryLegacy(appScope, commandsApi);
  }
}
