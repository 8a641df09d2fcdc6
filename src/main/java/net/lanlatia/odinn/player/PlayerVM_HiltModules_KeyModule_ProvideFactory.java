/*
 * Exposes the PlayerVM key string from KeyModule as a Dagger Factory. The factory has no state, so
 * one shared instance is created lazily by InstanceHolder. provide runs the module's value through
 * checkNotNullFromProvides, which throws on null.
 */
package net.lanlatia.odinn.player;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PlayerVM_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PlayerVM_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(PlayerVM_HiltModules.KeyModule.provide());
  }

  /**
   * The nested holder class defers creating INSTANCE until create is first called.
   */
  private static final class InstanceHolder {
    private static final PlayerVM_HiltModules_KeyModule_ProvideFactory INSTANCE = new PlayerVM_HiltModules_KeyModule_ProvideFactory();
  }
}
