/*
 * Exposes the ObjectDetailsViewModel key string from KeyModule as a Dagger Factory. The factory
 * has no state, so one shared instance is created lazily by InstanceHolder. provide runs the
 * module's value through checkNotNullFromProvides, which throws if that method returns null.
 */
package net.lanlatia.odinn.objects.presentation.details;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ObjectDetailsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ObjectDetailsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ObjectDetailsViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The nested holder class defers creating INSTANCE until create is first called.
   */
  private static final class InstanceHolder {
    private static final ObjectDetailsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ObjectDetailsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
