/*
 * Wraps KeyModule.provide() as a Dagger Factory<String>, where get() and provide() both return the
 * key after checkNotNullFromProvides rejects a null result. create() hands out one shared
 * instance, which is built on first use because InstanceHolder is only initialized when first
 * referenced.
 */
package net.lanlatia.odinn.brigades.presentation.list;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BrigadesListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static BrigadesListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(BrigadesListViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final BrigadesListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BrigadesListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
