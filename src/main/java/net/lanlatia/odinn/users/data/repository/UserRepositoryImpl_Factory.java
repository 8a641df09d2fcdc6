/*
 * Creates UserRepositoryImpl instances for Dagger from a UsersApi provider and a CoroutineContext
 * provider. Both providers are resolved only when get is called, and their values are forwarded to
 * newInstance in constructor order.
 */
package net.lanlatia.odinn.users.data.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlin.coroutines.CoroutineContext;

import net.lanlatia.odinn.users.data.remote.UsersApi;

public final class UserRepositoryImpl_Factory implements Factory<UserRepositoryImpl> {
  private final Provider<UsersApi> usersApiProvider;

  /**
   * The CoroutineContext handed to the repository as its dispatcher. Which context this is depends
   * on the binding behind the provider.
   */
  private final Provider<CoroutineContext> ioDispatcherProvider;

  public UserRepositoryImpl_Factory(Provider<UsersApi> usersApiProvider,
      Provider<CoroutineContext> ioDispatcherProvider) {
    this.usersApiProvider = usersApiProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public UserRepositoryImpl get() {
    return newInstance(usersApiProvider.get(), ioDispatcherProvider.get());
  }

  public static UserRepositoryImpl_Factory create(Provider<UsersApi> usersApiProvider,
      Provider<CoroutineContext> ioDispatcherProvider) {
    return new UserRepositoryImpl_Factory(usersApiProvider, ioDispatcherProvider);
  }

  public static UserRepositoryImpl newInstance(UsersApi usersApi, CoroutineContext ioDispatcher) {
    return new UserRepositoryImpl(usersApi, ioDispatcher);
  }
}
