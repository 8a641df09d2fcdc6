/*
 * Supplies the view model's key string to Dagger through a single shared factory: create returns
 * one instance held in InstanceHolder, built on first access, and provide delegates to
 * KeyModule.provide, with checkNotNullFromProvides failing if that returns null.
 */
package net.lanlatia.odinn.helmet;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HelmetTestingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static HelmetTestingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(HelmetTestingViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final HelmetTestingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new HelmetTestingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
