/*
 * Supplies a TwinRepository to Dagger by resolving a TwinsApi and passing it to
 * TwinsModule.providesTwinsRepository. Each get() resolves the TwinsApi again and calls the module
 * again, and this class keeps no instance of its own.
 */
package net.lanlatia.odinn.process.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.lanlatia.odinn.process.common.data.remote.TwinsApi;
import net.lanlatia.odinn.process.common.data.repository.TwinRepository;

public final class TwinsModule_ProvidesTwinsRepositoryFactory implements Factory<TwinRepository> {
  private final TwinsModule module;

  private final Provider<TwinsApi> twinsApiProvider;

  public TwinsModule_ProvidesTwinsRepositoryFactory(TwinsModule module,
      Provider<TwinsApi> twinsApiProvider) {
    this.module = module;
    this.twinsApiProvider = twinsApiProvider;
  }

  @Override
  public TwinRepository get() {
    return providesTwinsRepository(module, twinsApiProvider.get());
  }

  public static TwinsModule_ProvidesTwinsRepositoryFactory create(TwinsModule module,
      Provider<TwinsApi> twinsApiProvider) {
    return new TwinsModule_ProvidesTwinsRepositoryFactory(module, twinsApiProvider);
  }

  public static TwinRepository providesTwinsRepository(TwinsModule instance, TwinsApi twinsApi) {
    // A null repository from the module method ends in a NullPointerException here rather than
    // reaching the caller.
    return Preconditions.checkNotNullFromProvides(instance.providesTwinsRepository(twinsApi));
  }
}
