/*
 * Supplies the String key returned by VideoViewModel_HiltModules.KeyModule.provide(). get()
 * forwards to the static provide(), and create() returns one shared instance, since the factory
 * holds no state.
 */
package net.lanlatia.odinn.camera.video.presentation.viewmodels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VideoViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static VideoViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // A null from the module throws here rather than reaching the key set.
    return Preconditions.checkNotNullFromProvides(VideoViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final VideoViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VideoViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
