/*
 * Turns KeyModule's class-name string into a Factory, with Preconditions rejecting a null result
 * from the provides method. A single instance is kept in a nested holder class and returned by
 * every create call.
 */
package net.lanlatia.odinn.process.details_process.presentation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProcessDetailsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ProcessDetailsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ProcessDetailsViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Class initialisation of this holder creates the shared factory the first time create reads it.
   */
  private static final class InstanceHolder {
    private static final ProcessDetailsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ProcessDetailsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
