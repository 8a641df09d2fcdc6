/*
 * Presents KeyModule's class-name string as a Factory. Preconditions checks that the provides
 * method does not return null. create shares one instance held in a nested holder class.
 */
package net.lanlatia.odinn.process.list.presentation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProcessListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ProcessListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ProcessListViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The instance is built when this holder class is first loaded, which happens on the first
   * create call.
   */
  private static final class InstanceHolder {
    private static final ProcessListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ProcessListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
