/*
 * Supplies Moshi to the dependency graph by calling NetworkingModule.providesMoshi on the stored
 * module, with no other inputs.
 */
package net.lanlatia.odinn.common.di;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkingModule_ProvidesMoshiFactory implements Factory<Moshi> {
  private final NetworkingModule module;

  public NetworkingModule_ProvidesMoshiFactory(NetworkingModule module) {
    this.module = module;
  }

  @Override
  public Moshi get() {
    return providesMoshi(module);
  }

  public static NetworkingModule_ProvidesMoshiFactory create(NetworkingModule module) {
    return new NetworkingModule_ProvidesMoshiFactory(module);
  }

  public static Moshi providesMoshi(NetworkingModule instance) {
    // Throws instead of returning null if the module method yields null.
    return Preconditions.checkNotNullFromProvides(instance.providesMoshi());
  }
}
