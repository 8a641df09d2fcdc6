/*
 * Supplies a ProcessApi to Dagger by resolving a Retrofit and passing it to
 * ProcessModule.providesProcessCreateApi. get() and the static helper both go through that one
 * module call, and the Retrofit is fetched on every get().
 */
package net.lanlatia.odinn.process.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.lanlatia.odinn.process.common.data.remote.ProcessApi;

import retrofit2.Retrofit;

public final class ProcessModule_ProvidesProcessCreateApiFactory implements Factory<ProcessApi> {
  private final ProcessModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ProcessModule_ProvidesProcessCreateApiFactory(ProcessModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ProcessApi get() {
    return providesProcessCreateApi(module, retrofitProvider.get());
  }

  public static ProcessModule_ProvidesProcessCreateApiFactory create(ProcessModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ProcessModule_ProvidesProcessCreateApiFactory(module, retrofitProvider);
  }

  public static ProcessApi providesProcessCreateApi(ProcessModule instance, Retrofit retrofit) {
    // If the module returns null, checkNotNullFromProvides throws a NullPointerException, so a
    // ProcessApi obtained here is never null.
    return Preconditions.checkNotNullFromProvides(instance.providesProcessCreateApi(retrofit));
  }
}
