/*
 * Assembles CommandViewModel objects from ten separately provided services and repositories. The
 * constructor and create only store one provider per dependency. get then asks every provider for
 * a value and passes all ten to newInstance, which calls the view model constructor in a fixed
 * parameter order. Nothing is resolved until get runs, and no result is kept, so each get call
 * builds a separate view model.
 */
package net.lanlatia.odinn.commands.presentation.viewmodels;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.lanlatia.odinn.camera.shot.services.CameraService;
import net.lanlatia.odinn.commands.data.CommandsRepositoryLegacy;
import net.lanlatia.odinn.commands.domain.repositories.CommandsRepository;
import net.lanlatia.odinn.common.services.AudioManagerService;
import net.lanlatia.odinn.machine_learning.sensors.services.SensorsCommandDelegate;
import net.lanlatia.odinn.notifications.services.NotificationsService;
import net.lanlatia.odinn.positioning.services.PositioningService;
import net.lanlatia.odinn.remotehelp.services.RemoteHelpService;
import net.lanlatia.odinn.settings.domain.interactor.SettingsInteractor;
import net.lanlatia.odinn.users.services.UserService;

public final class CommandViewModel_Factory implements Factory<CommandViewModel> {
  /**
   * Each field holds a provider, not a value, so the dependency is looked up only when a view
   * model is requested.
   */
  private final Provider<PositioningService> positioningProvider;

  private final Provider<CommandsRepository> commandsRepositoryProvider;

  private final Provider<UserService> userServiceProvider;

  private final Provider<CameraService> cameraServiceProvider;

  private final Provider<NotificationsService> notificationsServiceProvider;

  private final Provider<CommandsRepositoryLegacy> commandsLegacyProvider;

  private final Provider<RemoteHelpService> remoteHelpProvider;

  private final Provider<AudioManagerService> audioManagerProvider;

  private final Provider<SensorsCommandDelegate> sensorsCommandDelegateProvider;

  private final Provider<SettingsInteractor> settingsInteractorProvider;

  /**
   * The argument order here, in create and in newInstance is the same. A new dependency has to go
   * into the same slot in all three and in get.
   */
  public CommandViewModel_Factory(Provider<PositioningService> positioningProvider,
      Provider<CommandsRepository> commandsRepositoryProvider,
      Provider<UserService> userServiceProvider, Provider<CameraService> cameraServiceProvider,
      Provider<NotificationsService> notificationsServiceProvider,
      Provider<CommandsRepositoryLegacy> commandsLegacyProvider,
      Provider<RemoteHelpService> remoteHelpProvider,
      Provider<AudioManagerService> audioManagerProvider,
      Provider<SensorsCommandDelegate> sensorsCommandDelegateProvider,
      Provider<SettingsInteractor> settingsInteractorProvider) {
    // These are plain assignments and no provider is called, so building the factory touches none
    // of the dependencies.
    this.positioningProvider = positioningProvider;
    this.commandsRepositoryProvider = commandsRepositoryProvider;
    this.userServiceProvider = userServiceProvider;
    this.cameraServiceProvider = cameraServiceProvider;
    this.notificationsServiceProvider = notificationsServiceProvider;
    this.commandsLegacyProvider = commandsLegacyProvider;
    this.remoteHelpProvider = remoteHelpProvider;
    this.audioManagerProvider = audioManagerProvider;
    this.sensorsCommandDelegateProvider = sensorsCommandDelegateProvider;
    this.settingsInteractorProvider = settingsInteractorProvider;
  }

  @Override
  public CommandViewModel get() {
    // Java evaluates these calls left to right in constructor order, so a provider that throws
    // stops construction before the later providers are asked.
    return newInstance(positioningProvider.get(), commandsRepositoryProvider.get(), userServiceProvider.get(), cameraServiceProvider.get(), notificationsServiceProvider.get(), commandsLegacyProvider.get(), remoteHelpProvider.get(), audioManagerProvider.get(), sensorsCommandDelegateProvider.get(), settingsInteractorProvider.get());
  }

  /**
   * Static entry point that only wraps the constructor and checks none of the providers. A null
   * provider fails later, when get dereferences it.
   */
  public static CommandViewModel_Factory create(Provider<PositioningService> positioningProvider,
      Provider<CommandsRepository> commandsRepositoryProvider,
      Provider<UserService> userServiceProvider, Provider<CameraService> cameraServiceProvider,
      Provider<NotificationsService> notificationsServiceProvider,
      Provider<CommandsRepositoryLegacy> commandsLegacyProvider,
      Provider<RemoteHelpService> remoteHelpProvider,
      Provider<AudioManagerService> audioManagerProvider,
      Provider<SensorsCommandDelegate> sensorsCommandDelegateProvider,
      Provider<SettingsInteractor> settingsInteractorProvider) {
    return new CommandViewModel_Factory(positioningProvider, commandsRepositoryProvider, userServiceProvider, cameraServiceProvider, notificationsServiceProvider, commandsLegacyProvider, remoteHelpProvider, audioManagerProvider, sensorsCommandDelegateProvider, settingsInteractorProvider);
  }

  /**
   * Takes values that are already resolved, so callers holding them can build a view model without
   * any providers. The values go straight to the constructor in this order.
   */
  public static CommandViewModel newInstance(PositioningService positioning,
      CommandsRepository commandsRepository, UserService userService,
      CameraService cameraService, NotificationsService notificationsService,
      CommandsRepositoryLegacy commandsLegacy, RemoteHelpService remoteHelp,
      AudioManagerService audioManager, SensorsCommandDelegate sensorsCommandDelegate,
      SettingsInteractor settingsInteractor) {
    return new CommandViewModel(positioning, commandsRepository, userService, cameraService, notificationsService, commandsLegacy, remoteHelp, audioManager, sensorsCommandDelegate, settingsInteractor);
  }
}
