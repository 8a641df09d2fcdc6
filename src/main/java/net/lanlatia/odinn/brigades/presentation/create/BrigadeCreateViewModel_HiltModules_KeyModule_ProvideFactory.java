/*
 * Exposes BrigadeCreateViewModel_HiltModules.KeyModule's name string as a Dagger Factory<String>.
 * create() returns one shared instance from a nested holder class. get() and provide() both call
 * KeyModule.provide() through checkNotNullFromProvides, which throws on a null result.
 */
package net.lanlatia.odinn.brigades.presentation.create;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BrigadeCreateViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static BrigadeCreateViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(BrigadeCreateViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The nested holder defers creating INSTANCE until create() first runs, and the JVM initializes
   * it exactly once.
   */
  private static final class InstanceHolder {
    private static final BrigadeCreateViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BrigadeCreateViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
