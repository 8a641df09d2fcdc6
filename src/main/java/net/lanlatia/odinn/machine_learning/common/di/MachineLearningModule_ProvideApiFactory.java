/*
 * Supplies MachineLearningApi to the dependency graph. Each get call takes the Retrofit instance
 * from retrofitProvider and passes it to the module's provideApi. The factory keeps no result of
 * its own, so any reuse of the API instance depends on how the graph scopes it.
 */
package net.lanlatia.odinn.machine_learning.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.lanlatia.odinn.machine_learning.common.data.MachineLearningApi;

import retrofit2.Retrofit;

public final class MachineLearningModule_ProvideApiFactory implements Factory<MachineLearningApi> {
  private final MachineLearningModule module;

  private final Provider<Retrofit> retrofitProvider;

  public MachineLearningModule_ProvideApiFactory(MachineLearningModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MachineLearningApi get() {
    // The Retrofit instance is fetched from the provider on each call, not stored in the factory.
    return provideApi(module, retrofitProvider.get());
  }

  public static MachineLearningModule_ProvideApiFactory create(MachineLearningModule module,
      Provider<Retrofit> retrofitProvider) {
    return new MachineLearningModule_ProvideApiFactory(module, retrofitProvider);
  }

  public static MachineLearningApi provideApi(MachineLearningModule instance, Retrofit retrofit) {
    // A null result from the module throws here instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideApi(retrofit));
  }
}
