/*
 * Exposes the name string from CommandFileListViewModel_HiltModules.KeyModule as a Dagger
 * Factory<String>. create() hands out one shared instance, held in a nested holder class. get()
 * and provide() both delegate to KeyModule.provide(). checkNotNullFromProvides throws if that
 * method ever returns null.
 */
package net.lanlatia.odinn.attachments.viewmodels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommandFileListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CommandFileListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(CommandFileListViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The JVM initializes INSTANCE only when create() first loads this class, and class
   * initialization yields one instance even across threads.
   */
  private static final class InstanceHolder {
    private static final CommandFileListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CommandFileListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
