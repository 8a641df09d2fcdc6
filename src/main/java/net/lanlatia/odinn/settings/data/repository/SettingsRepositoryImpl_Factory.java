/*
 * Builds SettingsRepositoryImpl objects from a provider of SettingsApi. Each call to get() asks
 * the stored provider for a SettingsApi and passes it to newInstance, which calls the constructor,
 * so every call returns a new repository.
 */
package net.lanlatia.odinn.settings.data.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.lanlatia.odinn.settings.data.remote.SettingsApi;

public final class SettingsRepositoryImpl_Factory implements Factory<SettingsRepositoryImpl> {
  private final Provider<SettingsApi> settingsApiProvider;

  public SettingsRepositoryImpl_Factory(Provider<SettingsApi> settingsApiProvider) {
    this.settingsApiProvider = settingsApiProvider;
  }

  @Override
  public SettingsRepositoryImpl get() {
    return newInstance(settingsApiProvider.get());
  }

  public static SettingsRepositoryImpl_Factory create(Provider<SettingsApi> settingsApiProvider) {
    return new SettingsRepositoryImpl_Factory(settingsApiProvider);
  }

  /**
   * Static, so code that already holds a SettingsApi can build a repository without going through
   * any provider.
   */
  public static SettingsRepositoryImpl newInstance(SettingsApi settingsApi) {
    return new SettingsRepositoryImpl(settingsApi);
  }
}
