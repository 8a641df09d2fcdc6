/*
 * Builds a NoteConfirmationViewModel through its constructor from a CommandsRepository that get
 * resolves from the provider on every call. create stores only the provider, so no repository is
 * requested until a view model is needed. newInstance lets a caller that already has a repository
 * skip the provider entirely.
 */
package net.lanlatia.odinn.note;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.lanlatia.odinn.commands.domain.repositories.CommandsRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class NoteConfirmationViewModel_Factory implements Factory<NoteConfirmationViewModel> {
  private final Provider<CommandsRepository> commandsRepositoryProvider;

  public NoteConfirmationViewModel_Factory(
      Provider<CommandsRepository> commandsRepositoryProvider) {
    this.commandsRepositoryProvider = commandsRepositoryProvider;
  }

  @Override
  public NoteConfirmationViewModel get() {
    return newInstance(commandsRepositoryProvider.get());
  }

  public static NoteConfirmationViewModel_Factory create(
      Provider<CommandsRepository> commandsRepositoryProvider) {
    return new NoteConfirmationViewModel_Factory(commandsRepositoryProvider);
  }

  public static NoteConfirmationViewModel newInstance(CommandsRepository commandsRepository) {
    return new NoteConfirmationViewModel(commandsRepository);
  }
}
