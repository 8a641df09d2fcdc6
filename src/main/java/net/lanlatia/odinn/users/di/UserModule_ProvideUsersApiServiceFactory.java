/*
 * Turns UserModule's provideUsersApiService method into a Dagger factory for UsersApi, with a
 * Retrofit provider as its input. get resolves Retrofit on each call and passes it, with the
 * stored module, to the static provideUsersApiService. That method returns the module's result
 * after a null check. The UsersApi it yields is the input type of both user repository factories.
 */
package net.lanlatia.odinn.users.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.lanlatia.odinn.users.data.remote.UsersApi;

import retrofit2.Retrofit;

public final class UserModule_ProvideUsersApiServiceFactory implements Factory<UsersApi> {
  private final UserModule module;

  private final Provider<Retrofit> retrofitProvider;

  public UserModule_ProvideUsersApiServiceFactory(UserModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public UsersApi get() {
    return provideUsersApiService(module, retrofitProvider.get());
  }

  public static UserModule_ProvideUsersApiServiceFactory create(UserModule module,
      Provider<Retrofit> retrofitProvider) {
    return new UserModule_ProvideUsersApiServiceFactory(module, retrofitProvider);
  }

  /**
   * If the module returns null, this throws, so callers on this path never receive a null
   * UsersApi.
   */
  public static UsersApi provideUsersApiService(UserModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideUsersApiService(retrofit));
  }
}
