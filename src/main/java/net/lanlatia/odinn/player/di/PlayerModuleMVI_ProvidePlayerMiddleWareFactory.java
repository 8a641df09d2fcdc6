/*
 * Supplies PlayerMiddleware to Dagger by calling PlayerModuleMVI.providePlayerMiddleWare on every
 * get(), with no caching here.
 */
package net.lanlatia.odinn.player.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.lanlatia.odinn.player.mvi.PlayerMiddleware;

public final class PlayerModuleMVI_ProvidePlayerMiddleWareFactory implements Factory<PlayerMiddleware> {
  private final PlayerModuleMVI module;

  public PlayerModuleMVI_ProvidePlayerMiddleWareFactory(PlayerModuleMVI module) {
    this.module = module;
  }

  @Override
  public PlayerMiddleware get() {
    return providePlayerMiddleWare(module);
  }

  public static PlayerModuleMVI_ProvidePlayerMiddleWareFactory create(PlayerModuleMVI module) {
    return new PlayerModuleMVI_ProvidePlayerMiddleWareFactory(module);
  }

  public static PlayerMiddleware providePlayerMiddleWare(PlayerModuleMVI instance) {
    // A null returned by the module throws NullPointerException instead of being handed to
    // dependents.
    return Preconditions.checkNotNullFromProvides(instance.providePlayerMiddleWare());
  }
}
