/*
 * Exposes KeyModule's class-name string as a Factory, passing it through Preconditions so that a
 * null from the provides method is rejected. get just delegates to the static provide.
 */
package net.lanlatia.odinn.process.create.presentation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProcessCreateViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ProcessCreateViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ProcessCreateViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The nested holder delays building the single instance until create first reads it, and class
   * initialisation runs only once.
   */
  private static final class InstanceHolder {
    private static final ProcessCreateViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ProcessCreateViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
