/*
 * Builds CommandFileListViewModel objects for Dagger. get() asks the stored provider for a
 * CommandsRepository on every call and passes it to newInstance, which calls the constructor
 * directly. create() wraps a provider in a new factory. newInstance can also be called on its own,
 * with no provider involved.
 */
package net.lanlatia.odinn.attachments.viewmodels;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.lanlatia.odinn.commands.domain.repositories.CommandsRepository;

public final class CommandFileListViewModel_Factory implements Factory<CommandFileListViewModel> {
  private final Provider<CommandsRepository> commandsProvider;

  public CommandFileListViewModel_Factory(Provider<CommandsRepository> commandsProvider) {
    this.commandsProvider = commandsProvider;
  }

  @Override
  public CommandFileListViewModel get() {
    // The repository is fetched on each get(), so whether view models share one repository depends
    // on how the provider is scoped, not on this factory.
    return newInstance(commandsProvider.get());
  }

  public static CommandFileListViewModel_Factory create(
      Provider<CommandsRepository> commandsProvider) {
    return new CommandFileListViewModel_Factory(commandsProvider);
  }

  public static CommandFileListViewModel newInstance(CommandsRepository commands) {
    return new CommandFileListViewModel(commands);
  }
}
