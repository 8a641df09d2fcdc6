/*
 * Serves the view model key string from KeyModule.provide and throws if it is null. The factory
 * has no state, so create always returns one shared instance, built lazily on first use by the
 * holder class.
 */
package net.lanlatia.odinn.remotehelp.vm;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RemoteHelpViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static RemoteHelpViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(RemoteHelpViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final RemoteHelpViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RemoteHelpViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
