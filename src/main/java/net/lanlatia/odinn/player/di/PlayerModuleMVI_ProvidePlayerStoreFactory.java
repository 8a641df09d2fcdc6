/*
 * Supplies PlayerStore to Dagger. Each get() calls the reducer provider, then the middleware
 * provider, and passes both to PlayerModuleMVI.providePlayerStore. Nothing is cached in this
 * factory, so each call returns whatever the module builds from what the providers give back.
 */
package net.lanlatia.odinn.player.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.lanlatia.odinn.player.mvi.PlayerMiddleware;
import net.lanlatia.odinn.player.mvi.PlayerReducer;
import net.lanlatia.odinn.player.mvi.PlayerStore;

public final class PlayerModuleMVI_ProvidePlayerStoreFactory implements Factory<PlayerStore> {
  private final PlayerModuleMVI module;

  private final Provider<PlayerReducer> reducerProvider;

  private final Provider<PlayerMiddleware> middlewareProvider;

  public PlayerModuleMVI_ProvidePlayerStoreFactory(PlayerModuleMVI module,
      Provider<PlayerReducer> reducerProvider, Provider<PlayerMiddleware> middlewareProvider) {
    this.module = module;
    this.reducerProvider = reducerProvider;
    this.middlewareProvider = middlewareProvider;
  }

  @Override
  public PlayerStore get() {
    return providePlayerStore(module, reducerProvider.get(), middlewareProvider.get());
  }

  public static PlayerModuleMVI_ProvidePlayerStoreFactory create(PlayerModuleMVI module,
      Provider<PlayerReducer> reducerProvider, Provider<PlayerMiddleware> middlewareProvider) {
    return new PlayerModuleMVI_ProvidePlayerStoreFactory(module, reducerProvider, middlewareProvider);
  }

  public static PlayerStore providePlayerStore(PlayerModuleMVI instance, PlayerReducer reducer,
      PlayerMiddleware middleware) {
    // A null store from the module throws NullPointerException here, so callers never receive
    // null.
    return Preconditions.checkNotNullFromProvides(instance.providePlayerStore(reducer, middleware));
  }
}
