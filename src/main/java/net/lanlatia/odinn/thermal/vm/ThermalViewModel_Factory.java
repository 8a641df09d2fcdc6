/*
 * Builds ThermalViewModel objects from four dependencies: a ThermalImagerUiAssembler, a
 * CommunicationService, a HelmetController and a CommandsRepository. The factory keeps one
 * Provider for each. On every get() it pulls a value from all four before calling the constructor,
 * so each ViewModel receives whatever those providers return at that moment. create() and the
 * constructor only store the providers, and no dependency is resolved until get() runs.
 */
package net.lanlatia.odinn.thermal.vm;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.lanlatia.odinn.commands.domain.repositories.CommandsRepository;
import net.lanlatia.odinn.helmet.serial.CommunicationService;
import net.lanlatia.odinn.helmet.serial.HelmetController;
import net.lanlatia.odinn.thermal.map.ThermalImagerUiAssembler;

public final class ThermalViewModel_Factory implements Factory<ThermalViewModel> {
  /**
   * Providers are held rather than values so that each lookup is deferred to a get() call.
   */
  private final Provider<ThermalImagerUiAssembler> thermalImagerUiAssemblerProvider;

  private final Provider<CommunicationService> commnunicationServiceProvider;

  private final Provider<HelmetController> helmetControllerProvider;

  private final Provider<CommandsRepository> commandsRepositoryProvider;

  public ThermalViewModel_Factory(
      Provider<ThermalImagerUiAssembler> thermalImagerUiAssemblerProvider,
      Provider<CommunicationService> commnunicationServiceProvider,
      Provider<HelmetController> helmetControllerProvider,
      Provider<CommandsRepository> commandsRepositoryProvider) {
    this.thermalImagerUiAssemblerProvider = thermalImagerUiAssemblerProvider;
    this.commnunicationServiceProvider = commnunicationServiceProvider;
    this.helmetControllerProvider = helmetControllerProvider;
    this.commandsRepositoryProvider = commandsRepositoryProvider;
  }

  @Override
  public ThermalViewModel get() {
    // Providers are called in constructor argument order: assembler, communication service, helmet
    // controller, commands repository.
    return newInstance(thermalImagerUiAssemblerProvider.get(), commnunicationServiceProvider.get(), helmetControllerProvider.get(), commandsRepositoryProvider.get());
  }

  /**
   * Returns a new factory on each call, unlike the argument-free factories that share one
   * instance.
   */
  public static ThermalViewModel_Factory create(
      Provider<ThermalImagerUiAssembler> thermalImagerUiAssemblerProvider,
      Provider<CommunicationService> commnunicationServiceProvider,
      Provider<HelmetController> helmetControllerProvider,
      Provider<CommandsRepository> commandsRepositoryProvider) {
    return new ThermalViewModel_Factory(thermalImagerUiAssemblerProvider, commnunicationServiceProvider, helmetControllerProvider, commandsRepositoryProvider);
  }

  /**
   * Constructs directly from values already in hand, bypassing the providers.
   */
  public static ThermalViewModel newInstance(ThermalImagerUiAssembler thermalImagerUiAssembler,
      CommunicationService commnunicationService, HelmetController helmetController,
      CommandsRepository commandsRepository) {
    return new ThermalViewModel(thermalImagerUiAssembler, commnunicationService, helmetController, commandsRepository);
  }
}
