/*
 * Exposes KeyModule's class-name string as a Factory<String>; both get and the static provide go
 * through a null check on KeyModule.provide.
 */
package net.lanlatia.odinn.new_commands.presentation.viewmodels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NewCommandViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static NewCommandViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The factory has no state, so every create call returns the one instance held in
    // InstanceHolder, which the JVM initializes the first time it is accessed.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(NewCommandViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final NewCommandViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NewCommandViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
