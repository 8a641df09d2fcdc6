/*
 * Supplies PlayerReducer to Dagger by calling PlayerModuleMVI.providePlayerReducer on every get(),
 * with no caching in this factory.
 */
package net.lanlatia.odinn.player.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.lanlatia.odinn.player.mvi.PlayerReducer;

public final class PlayerModuleMVI_ProvidePlayerReducerFactory implements Factory<PlayerReducer> {
  private final PlayerModuleMVI module;

  public PlayerModuleMVI_ProvidePlayerReducerFactory(PlayerModuleMVI module) {
    this.module = module;
  }

  @Override
  public PlayerReducer get() {
    return providePlayerReducer(module);
  }

  public static PlayerModuleMVI_ProvidePlayerReducerFactory create(PlayerModuleMVI module) {
    return new PlayerModuleMVI_ProvidePlayerReducerFactory(module);
  }

  public static PlayerReducer providePlayerReducer(PlayerModuleMVI instance) {
    // Turns a null result from the module into a NullPointerException at provide time.
    return Preconditions.checkNotNullFromProvides(instance.providePlayerReducer());
  }
}
