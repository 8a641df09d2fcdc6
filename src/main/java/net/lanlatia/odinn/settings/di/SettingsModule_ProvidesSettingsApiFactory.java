/*
 * Supplies SettingsApi objects by calling the module's providesSettingsApi with a Retrofit
 * instance. The Retrofit is taken from the stored provider only when get() runs, not when this
 * factory is constructed. The module instance passed in at construction is reused for every call.
 */
package net.lanlatia.odinn.settings.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.lanlatia.odinn.settings.data.remote.SettingsApi;

import retrofit2.Retrofit;

public final class SettingsModule_ProvidesSettingsApiFactory implements Factory<SettingsApi> {
  private final SettingsModule module;

  private final Provider<Retrofit> retrofitProvider;

  public SettingsModule_ProvidesSettingsApiFactory(SettingsModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SettingsApi get() {
    return providesSettingsApi(module, retrofitProvider.get());
  }

  public static SettingsModule_ProvidesSettingsApiFactory create(SettingsModule module,
      Provider<Retrofit> retrofitProvider) {
    return new SettingsModule_ProvidesSettingsApiFactory(module, retrofitProvider);
  }

  public static SettingsApi providesSettingsApi(SettingsModule instance, Retrofit retrofit) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null SettingsApi never reaches the code being injected.
    return Preconditions.checkNotNullFromProvides(instance.providesSettingsApi(retrofit));
  }
}
