/*
 * Supplies the PingApi binding by calling PingModule.providePingApiService with a Retrofit
 * instance, which is resolved from its provider on each get call.
 */
package net.lanlatia.odinn.networkavailability.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.lanlatia.odinn.networkavailability.data.PingApi;

import retrofit2.Retrofit;

public final class PingModule_ProvidePingApiServiceFactory implements Factory<PingApi> {
  private final PingModule module;

  private final Provider<Retrofit> retrofitProvider;

  public PingModule_ProvidePingApiServiceFactory(PingModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PingApi get() {
    return providePingApiService(module, retrofitProvider.get());
  }

  public static PingModule_ProvidePingApiServiceFactory create(PingModule module,
      Provider<Retrofit> retrofitProvider) {
    return new PingModule_ProvidePingApiServiceFactory(module, retrofitProvider);
  }

  public static PingApi providePingApiService(PingModule instance, Retrofit retrofit) {
    // checkNotNullFromProvides throws if the module method returns null, so a null PingApi never
    // enters the graph. The method runs on the module instance that was passed in.
    return Preconditions.checkNotNullFromProvides(instance.providePingApiService(retrofit));
  }
}
