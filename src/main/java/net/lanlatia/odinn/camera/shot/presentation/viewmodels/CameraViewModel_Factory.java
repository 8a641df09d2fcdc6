/*
 * Builds CameraViewModel instances for Dagger from four providers: a coroutine scope, the commands
 * repository, the templating DAO and the camera service. The constructor only stores the
 * providers. Each get() draws one value from every provider and hands them to newInstance, which
 * passes them to the view model constructor in the same order. create() is the static way to build
 * the factory from the four providers.
 */
package net.lanlatia.odinn.camera.shot.presentation.viewmodels;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import net.lanlatia.odinn.camera.shot.services.CameraService;
import net.lanlatia.odinn.commands.domain.repositories.CommandsRepository;
import net.lanlatia.odinn.templates.data.TemplatingDao;

public final class CameraViewModel_Factory implements Factory<CameraViewModel> {
  /**
   * Supplies the CoroutineScope that is passed as appScope, and get() asks for it again on every
   * call, so the factory keeps no scope of its own.
   */
  private final Provider<CoroutineScope> appScopeProvider;

  private final Provider<CommandsRepository> commandsRepositoryProvider;

  private final Provider<TemplatingDao> templatingDaoProvider;

  private final Provider<CameraService> cameraServiceProvider;

  public CameraViewModel_Factory(Provider<CoroutineScope> appScopeProvider,
      Provider<CommandsRepository> commandsRepositoryProvider,
      Provider<TemplatingDao> templatingDaoProvider,
      Provider<CameraService> cameraServiceProvider) {
    this.appScopeProvider = appScopeProvider;
    this.commandsRepositoryProvider = commandsRepositoryProvider;
    this.templatingDaoProvider = templatingDaoProvider;
    this.cameraServiceProvider = cameraServiceProvider;
  }

  @Override
  public CameraViewModel get() {
    // Arguments are evaluated left to right, so the providers are queried in field order, and one
    // that throws stops the later ones from being called.
    return newInstance(appScopeProvider.get(), commandsRepositoryProvider.get(), templatingDaoProvider.get(), cameraServiceProvider.get());
  }

  public static CameraViewModel_Factory create(Provider<CoroutineScope> appScopeProvider,
      Provider<CommandsRepository> commandsRepositoryProvider,
      Provider<TemplatingDao> templatingDaoProvider,
      Provider<CameraService> cameraServiceProvider) {
    return new CameraViewModel_Factory(appScopeProvider, commandsRepositoryProvider, templatingDaoProvider, cameraServiceProvider);
  }

  public static CameraViewModel newInstance(CoroutineScope appScope,
      CommandsRepository commandsRepository, TemplatingDao templatingDao,
      CameraService cameraService) {
    return new CameraViewModel(appScope, commandsRepository, templatingDao, cameraService);
  }
}
