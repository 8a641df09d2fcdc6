/*
 * Wraps KeyModule's class-name string in a Factory whose provide rejects a null return through
 * Preconditions. create always returns the one instance held by a lazily loaded nested class.
 */
package net.lanlatia.odinn.process.details_command.presentation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommandDetailsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CommandDetailsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(CommandDetailsViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Loaded only when create first touches it, which builds the shared factory exactly once.
   */
  private static final class InstanceHolder {
    private static final CommandDetailsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CommandDetailsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
