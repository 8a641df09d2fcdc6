/*
 * Wraps KeyModule.provide as a Factory<String>: get and provide both return the view model's key
 * after a non-null check.
 */
package net.lanlatia.odinn.work_map;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WorkMapViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static WorkMapViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(WorkMapViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Lazy holder: the shared instance is created on the first create call, and class initialization
   * makes that creation thread-safe.
   */
  private static final class InstanceHolder {
    private static final WorkMapViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WorkMapViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
