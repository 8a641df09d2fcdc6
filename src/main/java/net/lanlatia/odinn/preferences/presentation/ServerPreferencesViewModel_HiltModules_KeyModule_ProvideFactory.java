/*
 * Provides the ServerPreferencesViewModel key string to Dagger with no dependencies, so one shared
 * factory instance serves every request.
 */
package net.lanlatia.odinn.preferences.presentation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServerPreferencesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ServerPreferencesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ServerPreferencesViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The nested holder delays building INSTANCE until create() first touches it, and JVM class
   * initialization makes that creation happen only once across threads.
   */
  private static final class InstanceHolder {
    private static final ServerPreferencesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ServerPreferencesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
