/*
 * Exposes KeyModule's CameraMlViewModel key string as a Factory<String>. The factory holds no
 * state, so create() returns one shared instance, and get() delegates to the static provide().
 */
package net.lanlatia.odinn.machine_learning.camera.presentation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CameraMlViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CameraMlViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * checkNotNullFromProvides throws if KeyModule.provide() returns null, so a missing key shows up
   * as an error here and not later during lookup.
   */
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(CameraMlViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * JVM class initialization creates INSTANCE once, the first time create() touches this holder,
   * and every later create() returns that same object.
   */
  private static final class InstanceHolder {
    private static final CameraMlViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CameraMlViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
