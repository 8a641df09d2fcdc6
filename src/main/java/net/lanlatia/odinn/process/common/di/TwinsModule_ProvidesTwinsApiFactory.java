/*
 * Supplies a TwinsApi to Dagger by resolving a Retrofit from its provider and handing it to
 * TwinsModule.providesTwinsApi. create only stores the module and the provider, while get()
 * resolves Retrofit and calls the module on every request, failing with a NullPointerException if
 * the module returns null.
 */
package net.lanlatia.odinn.process.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.lanlatia.odinn.process.common.data.remote.TwinsApi;

import retrofit2.Retrofit;

public final class TwinsModule_ProvidesTwinsApiFactory implements Factory<TwinsApi> {
  private final TwinsModule module;

  private final Provider<Retrofit> retrofitProvider;

  public TwinsModule_ProvidesTwinsApiFactory(TwinsModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TwinsApi get() {
    return providesTwinsApi(module, retrofitProvider.get());
  }

  public static TwinsModule_ProvidesTwinsApiFactory create(TwinsModule module,
      Provider<Retrofit> retrofitProvider) {
    return new TwinsModule_ProvidesTwinsApiFactory(module, retrofitProvider);
  }

  public static TwinsApi providesTwinsApi(TwinsModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.providesTwinsApi(retrofit));
  }
}
