/*
 * Builds CameraService for Dagger from an Android Context, a coroutine scope and the commands
 * repository. The constructor stores the three providers. Each get() pulls one value from each
 * provider, in that order, and newInstance passes them to the CameraService constructor. create()
 * builds the factory from the same providers, and newInstance lets callers that already hold the
 * values construct the service directly.
 */
package net.lanlatia.odinn.camera.shot.services;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import net.lanlatia.odinn.commands.domain.repositories.CommandsRepository;

public final class CameraService_Factory implements Factory<CameraService> {
  private final Provider<Context> contextProvider;

  /**
   * Supplies the scope handed to CameraService as its ioScope argument.
   */
  private final Provider<CoroutineScope> ioScopeProvider;

  private final Provider<CommandsRepository> commandsRepositoryProvider;

  public CameraService_Factory(Provider<Context> contextProvider,
      Provider<CoroutineScope> ioScopeProvider,
      Provider<CommandsRepository> commandsRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.ioScopeProvider = ioScopeProvider;
    this.commandsRepositoryProvider = commandsRepositoryProvider;
  }

  @Override
  public CameraService get() {
    return newInstance(contextProvider.get(), ioScopeProvider.get(), commandsRepositoryProvider.get());
  }

  public static CameraService_Factory create(Provider<Context> contextProvider,
      Provider<CoroutineScope> ioScopeProvider,
      Provider<CommandsRepository> commandsRepositoryProvider) {
    return new CameraService_Factory(contextProvider, ioScopeProvider, commandsRepositoryProvider);
  }

  public static CameraService newInstance(Context context, CoroutineScope ioScope,
      CommandsRepository commandsRepository) {
    return new CameraService(context, ioScope, commandsRepository);
  }
}
