/*
 * Supplies the String key returned by CameraViewModel_HiltModules.KeyModule.provide(). get()
 * forwards to the static provide(), and create() returns one shared instance, since the factory
 * holds no state.
 */
package net.lanlatia.odinn.camera.shot.presentation.viewmodels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CameraViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CameraViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // A null from the module throws here rather than reaching the key set.
    return Preconditions.checkNotNullFromProvides(CameraViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final CameraViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CameraViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
