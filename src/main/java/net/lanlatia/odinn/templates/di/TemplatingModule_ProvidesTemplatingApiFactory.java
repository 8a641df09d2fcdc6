/*
 * Supplies TemplatingApi by handing a Retrofit object to TemplatingModule.providesTemplatingApi.
 * The factory stores the module and a Retrofit provider, and every get() asks that provider for a
 * Retrofit before calling the module, so nothing is cached here.
 */
package net.lanlatia.odinn.templates.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.lanlatia.odinn.templates.data.TemplatingApi;

import retrofit2.Retrofit;

public final class TemplatingModule_ProvidesTemplatingApiFactory implements Factory<TemplatingApi> {
  private final TemplatingModule module;

  private final Provider<Retrofit> retrofitProvider;

  public TemplatingModule_ProvidesTemplatingApiFactory(TemplatingModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TemplatingApi get() {
    return providesTemplatingApi(module, retrofitProvider.get());
  }

  public static TemplatingModule_ProvidesTemplatingApiFactory create(TemplatingModule module,
      Provider<Retrofit> retrofitProvider) {
    return new TemplatingModule_ProvidesTemplatingApiFactory(module, retrofitProvider);
  }

  public static TemplatingApi providesTemplatingApi(TemplatingModule instance,
      Retrofit retrofit) {
    // Throws if the module method returns null, so a null TemplatingApi never reaches callers.
    return Preconditions.checkNotNullFromProvides(instance.providesTemplatingApi(retrofit));
  }
}
