/*
 * Supplies a RemoteHelpApi by taking a Retrofit from its provider and passing it to the module's
 * provideRemoteHelpApiService, then rejecting a null result. The get() path and the static method
 * share one body, so a caller that already holds a Retrofit can call the static method directly.
 */
package net.lanlatia.odinn.remotehelp.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.lanlatia.odinn.remotehelp.data.RemoteHelpApi;

import retrofit2.Retrofit;

public final class RemoteHelpModule_ProvideRemoteHelpApiServiceFactory implements Factory<RemoteHelpApi> {
  private final RemoteHelpModule module;

  private final Provider<Retrofit> retrofitProvider;

  public RemoteHelpModule_ProvideRemoteHelpApiServiceFactory(RemoteHelpModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RemoteHelpApi get() {
    // A Retrofit is requested from the provider on every call, and this factory keeps no cached
    // result of its own.
    return provideRemoteHelpApiService(module, retrofitProvider.get());
  }

  public static RemoteHelpModule_ProvideRemoteHelpApiServiceFactory create(RemoteHelpModule module,
      Provider<Retrofit> retrofitProvider) {
    return new RemoteHelpModule_ProvideRemoteHelpApiServiceFactory(module, retrofitProvider);
  }

  public static RemoteHelpApi provideRemoteHelpApiService(RemoteHelpModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideRemoteHelpApiService(retrofit));
  }
}
