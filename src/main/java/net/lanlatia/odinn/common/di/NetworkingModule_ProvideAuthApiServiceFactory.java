/*
 * Supplies AuthApi by taking a Retrofit from its provider and letting the module create the
 * service from it; the static method does the same for a Retrofit already in hand.
 */
package net.lanlatia.odinn.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.lanlatia.odinn.login.data.AuthApi;

import retrofit2.Retrofit;

public final class NetworkingModule_ProvideAuthApiServiceFactory implements Factory<AuthApi> {
  private final NetworkingModule module;

  /**
   * The unqualified Retrofit binding, which in the networking module is the one built on the
   * secured client, not the one named twins.
   */
  private final Provider<Retrofit> retrofitProvider;

  public NetworkingModule_ProvideAuthApiServiceFactory(NetworkingModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AuthApi get() {
    return provideAuthApiService(module, retrofitProvider.get());
  }

  public static NetworkingModule_ProvideAuthApiServiceFactory create(NetworkingModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetworkingModule_ProvideAuthApiServiceFactory(module, retrofitProvider);
  }

  public static AuthApi provideAuthApiService(NetworkingModule instance, Retrofit retrofit) {
    // A null service from the module throws here.
    return Preconditions.checkNotNullFromProvides(instance.provideAuthApiService(retrofit));
  }
}
