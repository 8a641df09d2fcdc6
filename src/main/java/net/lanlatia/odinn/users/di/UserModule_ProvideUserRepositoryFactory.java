/*
 * Turns UserModule's provideUserRepository method into a Dagger factory for UserRepository. The
 * factory keeps the module instance and a UsersApi provider. get resolves the API and then calls
 * the static provideUserRepository, which invokes the module method and rejects a null result
 * through Dagger's Preconditions.
 */
package net.lanlatia.odinn.users.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.lanlatia.odinn.users.data.remote.UsersApi;
import net.lanlatia.odinn.users.domain.repository.UserRepository;

public final class UserModule_ProvideUserRepositoryFactory implements Factory<UserRepository> {
  private final UserModule module;

  private final Provider<UsersApi> usersApiProvider;

  public UserModule_ProvideUserRepositoryFactory(UserModule module,
      Provider<UsersApi> usersApiProvider) {
    this.module = module;
    this.usersApiProvider = usersApiProvider;
  }

  @Override
  public UserRepository get() {
    return provideUserRepository(module, usersApiProvider.get());
  }

  public static UserModule_ProvideUserRepositoryFactory create(UserModule module,
      Provider<UsersApi> usersApiProvider) {
    return new UserModule_ProvideUserRepositoryFactory(module, usersApiProvider);
  }

  /**
   * If the module method returns null, this throws instead of passing null into the graph.
   */
  public static UserRepository provideUserRepository(UserModule instance, UsersApi usersApi) {
    return Preconditions.checkNotNullFromProvides(instance.provideUserRepository(usersApi));
  }
}
