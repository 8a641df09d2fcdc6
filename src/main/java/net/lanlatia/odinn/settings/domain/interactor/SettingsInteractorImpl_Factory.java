/*
 * Creates SettingsInteractorImpl objects from three providers: one for the API settings mapper,
 * one for the API entity-name mapper and one for the SettingsRepository. create() and the
 * constructor only store the providers. get() resolves all three and passes them to newInstance,
 * which calls the interactor constructor directly. No instance is cached here, so each get()
 * returns a new interactor, although the providers may hand back shared mappers or a shared
 * repository.
 */
package net.lanlatia.odinn.settings.domain.interactor;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.lanlatia.odinn.settings.data.mappers.ApiEntityNameToUiMapper;
import net.lanlatia.odinn.settings.data.mappers.ApiSettingsToUiMapper;
import net.lanlatia.odinn.settings.domain.repository.SettingsRepository;

public final class SettingsInteractorImpl_Factory implements Factory<SettingsInteractorImpl> {
  /**
   * The two mapper providers have different types, so swapping them in a constructor call fails to
   * compile instead of mixing up the mappers.
   */
  private final Provider<ApiSettingsToUiMapper> apiSettingsToUiMapperProvider;

  private final Provider<ApiEntityNameToUiMapper> apiEntityNameToUiMapperProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  public SettingsInteractorImpl_Factory(
      Provider<ApiSettingsToUiMapper> apiSettingsToUiMapperProvider,
      Provider<ApiEntityNameToUiMapper> apiEntityNameToUiMapperProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    this.apiSettingsToUiMapperProvider = apiSettingsToUiMapperProvider;
    this.apiEntityNameToUiMapperProvider = apiEntityNameToUiMapperProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  @Override
  public SettingsInteractorImpl get() {
    // Each provider is asked exactly once per call, in constructor-parameter order: settings
    // mapper, entity-name mapper, then repository. If a provider throws, the exception propagates
    // and no interactor is built.
    return newInstance(apiSettingsToUiMapperProvider.get(), apiEntityNameToUiMapperProvider.get(), settingsRepositoryProvider.get());
  }

  public static SettingsInteractorImpl_Factory create(
      Provider<ApiSettingsToUiMapper> apiSettingsToUiMapperProvider,
      Provider<ApiEntityNameToUiMapper> apiEntityNameToUiMapperProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    return new SettingsInteractorImpl_Factory(apiSettingsToUiMapperProvider, apiEntityNameToUiMapperProvider, settingsRepositoryProvider);
  }

  /**
   * Static entry point that skips the providers, for callers that already hold both mappers and
   * the repository.
   */
  public static SettingsInteractorImpl newInstance(
      ApiSettingsToUiMapper apiSettingsToUiMapper,
      ApiEntityNameToUiMapper apiEntityNameToUiMapper, SettingsRepository settingsRepository) {
    return new SettingsInteractorImpl(apiSettingsToUiMapper, apiEntityNameToUiMapper, settingsRepository);
  }
}
