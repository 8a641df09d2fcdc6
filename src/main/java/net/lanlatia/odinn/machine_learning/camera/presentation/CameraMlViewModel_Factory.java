/*
 * Builds CameraMlViewModel objects from six Provider handles: Context, an application
 * CoroutineScope, NotificationsService, CommandsRepository, MachineLearningRepository and
 * CameraService. get() resolves each provider once, in that order, and passes the values through
 * newInstance to the view model constructor. Nothing is cached, so every get() produces a new view
 * model. create() and newInstance mirror the constructor and the view model constructor for
 * callers holding providers or plain values.
 */
package net.lanlatia.odinn.machine_learning.camera.presentation;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import net.lanlatia.odinn.camera.shot.services.CameraService;
import net.lanlatia.odinn.commands.domain.repositories.CommandsRepository;
import net.lanlatia.odinn.machine_learning.common.domain.repository.MachineLearningRepository;
import net.lanlatia.odinn.notifications.services.NotificationsService;

public final class CameraMlViewModel_Factory implements Factory<CameraMlViewModel> {
  private final Provider<Context> contextProvider;

  /**
   * The scope is supplied from outside, so coroutines the view model starts in it run for as long
   * as the provider's scope does.
   */
  private final Provider<CoroutineScope> appScopeProvider;

  private final Provider<NotificationsService> notificationsServiceProvider;

  private final Provider<CommandsRepository> commandsRepositoryProvider;

  private final Provider<MachineLearningRepository> mlRepositoryProvider;

  private final Provider<CameraService> cameraServiceProvider;

  public CameraMlViewModel_Factory(Provider<Context> contextProvider,
      Provider<CoroutineScope> appScopeProvider,
      Provider<NotificationsService> notificationsServiceProvider,
      Provider<CommandsRepository> commandsRepositoryProvider,
      Provider<MachineLearningRepository> mlRepositoryProvider,
      Provider<CameraService> cameraServiceProvider) {
    this.contextProvider = contextProvider;
    this.appScopeProvider = appScopeProvider;
    this.notificationsServiceProvider = notificationsServiceProvider;
    this.commandsRepositoryProvider = commandsRepositoryProvider;
    this.mlRepositoryProvider = mlRepositoryProvider;
    this.cameraServiceProvider = cameraServiceProvider;
  }

  /**
   * All six providers are resolved before the view model is constructed. If any one throws, no
   * view model is built and later providers are skipped.
   */
  @Override
  public CameraMlViewModel get() {
    return newInstance(contextProvider.get(), appScopeProvider.get(), notificationsServiceProvider.get(), commandsRepositoryProvider.get(), mlRepositoryProvider.get(), cameraServiceProvider.get());
  }

  /**
   * Takes the same six providers in the constructor's order; adding or removing a dependency
   * requires changing both.
   */
  public static CameraMlViewModel_Factory create(Provider<Context> contextProvider,
      Provider<CoroutineScope> appScopeProvider,
      Provider<NotificationsService> notificationsServiceProvider,
      Provider<CommandsRepository> commandsRepositoryProvider,
      Provider<MachineLearningRepository> mlRepositoryProvider,
      Provider<CameraService> cameraServiceProvider) {
    return new CameraMlViewModel_Factory(contextProvider, appScopeProvider, notificationsServiceProvider, commandsRepositoryProvider, mlRepositoryProvider, cameraServiceProvider);
  }

  /**
   * Forwards its six arguments to CameraMlViewModel unchanged and in order. Any change to that
   * constructor must be mirrored here, in get() and in create().
   */
  public static CameraMlViewModel newInstance(Context context, CoroutineScope appScope,
      NotificationsService notificationsService, CommandsRepository commandsRepository,
      MachineLearningRepository mlRepository, CameraService cameraService) {
    return new CameraMlViewModel(context, appScope, notificationsService, commandsRepository, mlRepository, cameraService);
  }
}
