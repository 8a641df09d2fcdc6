/*
 * Supplies a PositioningApi to Dagger by taking a Retrofit from its provider and passing it to
 * PositioningModule.providePositioningApiService. The instance get() path and the static helpers
 * make the same module call on the same module instance. Each get() asks the Retrofit provider
 * again and calls the module again, because this class keeps no result.
 */
package net.lanlatia.odinn.positioning.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.lanlatia.odinn.positioning.data.PositioningApi;

import retrofit2.Retrofit;

public final class PositioningModule_ProvidePositioningApiServiceFactory implements Factory<PositioningApi> {
  private final PositioningModule module;

  private final Provider<Retrofit> retrofitProvider;

  public PositioningModule_ProvidePositioningApiServiceFactory(PositioningModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PositioningApi get() {
    return providePositioningApiService(module, retrofitProvider.get());
  }

  public static PositioningModule_ProvidePositioningApiServiceFactory create(PositioningModule module,
      Provider<Retrofit> retrofitProvider) {
    return new PositioningModule_ProvidePositioningApiServiceFactory(module, retrofitProvider);
  }

  public static PositioningApi providePositioningApiService(PositioningModule instance,
      Retrofit retrofit) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // callers never receive a null PositioningApi.
    return Preconditions.checkNotNullFromProvides(instance.providePositioningApiService(retrofit));
  }
}
