/*
 * Provides BrigadeDetailsViewModel_HiltModules.KeyModule's name string as a Dagger
 * Factory<String>. create() returns one shared instance from a nested holder class. get() and
 * provide() both forward to KeyModule.provide(), and checkNotNullFromProvides throws if that
 * returns null.
 */
package net.lanlatia.odinn.brigades.presentation.details;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BrigadeDetailsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static BrigadeDetailsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(BrigadeDetailsViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class is loaded, and INSTANCE built, only on the first create() call; the JVM
   * guarantees a single initialization.
   */
  private static final class InstanceHolder {
    private static final BrigadeDetailsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BrigadeDetailsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
