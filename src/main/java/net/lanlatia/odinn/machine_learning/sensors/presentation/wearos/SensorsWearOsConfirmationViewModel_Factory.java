/*
 * Builds a SensorsWearOsConfirmationViewModel for Dagger from three providers: a
 * CommandsRepository, a SensorsCommandDelegate and a NotificationsService. The constructor only
 * stores the providers, and nothing is fetched until get runs. get resolves all three and hands
 * them to newInstance. create is the static way to get a factory, and newInstance lets callers
 * skip the providers and pass values directly.
 */
package net.lanlatia.odinn.machine_learning.sensors.presentation.wearos;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.lanlatia.odinn.commands.domain.repositories.CommandsRepository;
import net.lanlatia.odinn.machine_learning.sensors.services.SensorsCommandDelegate;
import net.lanlatia.odinn.notifications.services.NotificationsService;

public final class SensorsWearOsConfirmationViewModel_Factory implements Factory<SensorsWearOsConfirmationViewModel> {
  private final Provider<CommandsRepository> commandsRepositoryProvider;

  private final Provider<SensorsCommandDelegate> sensorsCommandDelegateProvider;

  private final Provider<NotificationsService> notificationsServiceProvider;

  public SensorsWearOsConfirmationViewModel_Factory(
      Provider<CommandsRepository> commandsRepositoryProvider,
      Provider<SensorsCommandDelegate> sensorsCommandDelegateProvider,
      Provider<NotificationsService> notificationsServiceProvider) {
    this.commandsRepositoryProvider = commandsRepositoryProvider;
    this.sensorsCommandDelegateProvider = sensorsCommandDelegateProvider;
    this.notificationsServiceProvider = notificationsServiceProvider;
  }

  @Override
  public SensorsWearOsConfirmationViewModel get() {
    // Java evaluates the arguments left to right, so the repository provider is asked first, then
    // the delegate, then the notifications service. If one provider throws, the later ones are
    // never asked and no view model is built.
    return newInstance(commandsRepositoryProvider.get(), sensorsCommandDelegateProvider.get(), notificationsServiceProvider.get());
  }

  public static SensorsWearOsConfirmationViewModel_Factory create(
      Provider<CommandsRepository> commandsRepositoryProvider,
      Provider<SensorsCommandDelegate> sensorsCommandDelegateProvider,
      Provider<NotificationsService> notificationsServiceProvider) {
    return new SensorsWearOsConfirmationViewModel_Factory(commandsRepositoryProvider, sensorsCommandDelegateProvider, notificationsServiceProvider);
  }

  public static SensorsWearOsConfirmationViewModel newInstance(
      CommandsRepository commandsRepository, SensorsCommandDelegate sensorsCommandDelegate,
      NotificationsService notificationsService) {
    return new SensorsWearOsConfirmationViewModel(commandsRepository, sensorsCommandDelegate, notificationsService);
  }
}
