/*
 * Supplies the CommandViewModel key string. create returns one shared instance, and get and
 * provide return the string from KeyModule.provide after a null check that throws on null.
 */
package net.lanlatia.odinn.commands.presentation.viewmodels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommandViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CommandViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(CommandViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Lazy holder: INSTANCE is created when create first loads this class.
   */
  private static final class InstanceHolder {
    private static final CommandViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CommandViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
