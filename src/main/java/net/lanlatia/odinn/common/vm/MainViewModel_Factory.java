/*
 * Builds MainViewModel instances for Dagger from eleven providers, one for each constructor
 * dependency. The constructor and create only store the providers, so no dependency is resolved
 * until get runs. Each get then asks every provider for a value and constructs a new view model.
 * The fields, get, create, the constructor and newInstance all list the dependencies in the same
 * order as the MainViewModel constructor, so adding or reordering a dependency means changing all
 * of them together.
 */
package net.lanlatia.odinn.common.vm;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.lanlatia.odinn.common.services.AppStateService;
import net.lanlatia.odinn.common.services.AudioManagerService;
import net.lanlatia.odinn.lora.services.LoraService;
import net.lanlatia.odinn.networkavailability.services.NetworkStateService;
import net.lanlatia.odinn.notifications.services.NotificationsService;
import net.lanlatia.odinn.positioning.services.PositioningService;
import net.lanlatia.odinn.remotehelp.services.RemoteHelpService;
import net.lanlatia.odinn.settings.domain.interactor.SettingsInteractor;
import net.lanlatia.odinn.templates.domain.repositories.TemplatesRepository;
import net.lanlatia.odinn.updater.services.BriefingsService;

public final class MainViewModel_Factory implements Factory<MainViewModel> {
  /**
   * Each field holds a provider rather than a resolved service, so whatever a provider returns is
   * fetched only when get runs, not when the factory is built.
   */
  private final Provider<PositioningService> positioningProvider;

  private final Provider<NetworkStateService> networkStateProvider;

  private final Provider<TemplatesRepository> templatesRepositoryProvider;

  private final Provider<NotificationsService> notificationsServiceProvider;

  private final Provider<LoraService> loraServiceProvider;

  private final Provider<SharedPreferences> sharedPrefsProvider;

  private final Provider<AppStateService> appStateServiceProvider;

  private final Provider<RemoteHelpService> remotehelpProvider;

  private final Provider<AudioManagerService> audioManagerProvider;

  private final Provider<BriefingsService> briefingsServiceProvider;

  private final Provider<SettingsInteractor> settingsInteractorProvider;

  /**
   * Only assigns the providers and calls none of them, so building the factory cannot fail because
   * of a dependency that is missing or throws.
   */
  public MainViewModel_Factory(Provider<PositioningService> positioningProvider,
      Provider<NetworkStateService> networkStateProvider,
      Provider<TemplatesRepository> templatesRepositoryProvider,
      Provider<NotificationsService> notificationsServiceProvider,
      Provider<LoraService> loraServiceProvider, Provider<SharedPreferences> sharedPrefsProvider,
      Provider<AppStateService> appStateServiceProvider,
      Provider<RemoteHelpService> remotehelpProvider,
      Provider<AudioManagerService> audioManagerProvider,
      Provider<BriefingsService> briefingsServiceProvider,
      Provider<SettingsInteractor> settingsInteractorProvider) {
    this.positioningProvider = positioningProvider;
    this.networkStateProvider = networkStateProvider;
    this.templatesRepositoryProvider = templatesRepositoryProvider;
    this.notificationsServiceProvider = notificationsServiceProvider;
    this.loraServiceProvider = loraServiceProvider;
    this.sharedPrefsProvider = sharedPrefsProvider;
    this.appStateServiceProvider = appStateServiceProvider;
    this.remotehelpProvider = remotehelpProvider;
    this.audioManagerProvider = audioManagerProvider;
    this.briefingsServiceProvider = briefingsServiceProvider;
    this.settingsInteractorProvider = settingsInteractorProvider;
  }

  @Override
  public MainViewModel get() {
    // Arguments are evaluated left to right, so if a provider throws (for example the fifth,
    // loraServiceProvider), the later providers are never asked and no MainViewModel is
    // constructed.
    return newInstance(positioningProvider.get(), networkStateProvider.get(), templatesRepositoryProvider.get(), notificationsServiceProvider.get(), loraServiceProvider.get(), sharedPrefsProvider.get(), appStateServiceProvider.get(), remotehelpProvider.get(), audioManagerProvider.get(), briefingsServiceProvider.get(), settingsInteractorProvider.get());
  }

  /**
   * Unlike the parameterless key factory, which hands out one shared instance, this static entry
   * point returns a new factory on every call, wrapping the given providers exactly as the
   * constructor does.
   */
  public static MainViewModel_Factory create(Provider<PositioningService> positioningProvider,
      Provider<NetworkStateService> networkStateProvider,
      Provider<TemplatesRepository> templatesRepositoryProvider,
      Provider<NotificationsService> notificationsServiceProvider,
      Provider<LoraService> loraServiceProvider, Provider<SharedPreferences> sharedPrefsProvider,
      Provider<AppStateService> appStateServiceProvider,
      Provider<RemoteHelpService> remotehelpProvider,
      Provider<AudioManagerService> audioManagerProvider,
      Provider<BriefingsService> briefingsServiceProvider,
      Provider<SettingsInteractor> settingsInteractorProvider) {
    return new MainViewModel_Factory(positioningProvider, networkStateProvider, templatesRepositoryProvider, notificationsServiceProvider, loraServiceProvider, sharedPrefsProvider, appStateServiceProvider, remotehelpProvider, audioManagerProvider, briefingsServiceProvider, settingsInteractorProvider);
  }

  /**
   * Lets callers that already hold the resolved services build the view model without any
   * providers. It does no null checks and passes each argument straight through in the same order.
   */
  public static MainViewModel newInstance(PositioningService positioning,
      NetworkStateService networkState, TemplatesRepository templatesRepository,
      NotificationsService notificationsService, LoraService loraService,
      SharedPreferences sharedPrefs, AppStateService appStateService, RemoteHelpService remotehelp,
      AudioManagerService audioManager, BriefingsService briefingsService,
      SettingsInteractor settingsInteractor) {
    return new MainViewModel(positioning, networkState, templatesRepository, notificationsService, loraService, sharedPrefs, appStateService, remotehelp, audioManager, briefingsService, settingsInteractor);
  }
}
