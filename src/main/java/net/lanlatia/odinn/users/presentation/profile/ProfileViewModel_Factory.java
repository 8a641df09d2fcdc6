/*
 * Builds ProfileViewModel instances from three stored providers. Each get() call asks every
 * provider for a value and passes the three results to newInstance, which calls the
 * ProfileViewModel constructor in a fixed order: commands repository, user service, user
 * repository.
 */
package net.lanlatia.odinn.users.presentation.profile;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.lanlatia.odinn.commands.domain.repositories.CommandsRepository;
import net.lanlatia.odinn.users.domain.repository.UserRepository;
import net.lanlatia.odinn.users.services.UserService;

public final class ProfileViewModel_Factory implements Factory<ProfileViewModel> {
  private final Provider<CommandsRepository> commandsRepositoryProvider;

  private final Provider<UserService> userServiceProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public ProfileViewModel_Factory(Provider<CommandsRepository> commandsRepositoryProvider,
      Provider<UserService> userServiceProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.commandsRepositoryProvider = commandsRepositoryProvider;
    this.userServiceProvider = userServiceProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public ProfileViewModel get() {
    // A new ProfileViewModel is built on every call. Whether the repositories and service inside
    // it are shared depends on how each provider is scoped, not on this factory.
    return newInstance(commandsRepositoryProvider.get(), userServiceProvider.get(), userRepositoryProvider.get());
  }

  public static ProfileViewModel_Factory create(
      Provider<CommandsRepository> commandsRepositoryProvider,
      Provider<UserService> userServiceProvider, Provider<UserRepository> userRepositoryProvider) {
    return new ProfileViewModel_Factory(commandsRepositoryProvider, userServiceProvider, userRepositoryProvider);
  }

  /**
   * Builds the view model from dependencies the caller already holds, without touching any
   * provider.
   */
  public static ProfileViewModel newInstance(CommandsRepository commandsRepository,
      UserService userService, UserRepository userRepository) {
    return new ProfileViewModel(commandsRepository, userService, userRepository);
  }
}
