/*
 * Builds a PlayerVM from a PlayerStore and a HelmetEncoderService, each reached through a Dagger
 * Provider. create wraps the two providers in a factory. Each get call reads both providers and
 * passes the values, store first, to newInstance, which calls the PlayerVM constructor.
 */
package net.lanlatia.odinn.player;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.lanlatia.odinn.helmet.encoder.HelmetEncoderService;
import net.lanlatia.odinn.player.mvi.PlayerStore;

public final class PlayerVM_Factory implements Factory<PlayerVM> {
  private final Provider<PlayerStore> storeProvider;

  private final Provider<HelmetEncoderService> helmetEncoderServiceProvider;

  public PlayerVM_Factory(Provider<PlayerStore> storeProvider,
      Provider<HelmetEncoderService> helmetEncoderServiceProvider) {
    this.storeProvider = storeProvider;
    this.helmetEncoderServiceProvider = helmetEncoderServiceProvider;
  }

  @Override
  public PlayerVM get() {
    // Both providers are read on every call, so the store and encoder service are resolved only
    // when a PlayerVM is requested.
    return newInstance(storeProvider.get(), helmetEncoderServiceProvider.get());
  }

  public static PlayerVM_Factory create(Provider<PlayerStore> storeProvider,
      Provider<HelmetEncoderService> helmetEncoderServiceProvider) {
    return new PlayerVM_Factory(storeProvider, helmetEncoderServiceProvider);
  }

  /**
   * Argument order matches the PlayerVM constructor: store, then encoder service.
   */
  public static PlayerVM newInstance(PlayerStore store,
      HelmetEncoderService helmetEncoderService) {
    return new PlayerVM(store, helmetEncoderService);
  }
}
