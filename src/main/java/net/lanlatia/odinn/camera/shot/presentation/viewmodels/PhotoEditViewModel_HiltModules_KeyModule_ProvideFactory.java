/*
 * Adapts PhotoEditViewModel_HiltModules.KeyModule.provide() into a Dagger Factory<String>, where
 * get() delegates to the static provide(), and provide() fails through checkNotNullFromProvides if
 * the key is null.
 */
package net.lanlatia.odinn.camera.shot.presentation.viewmodels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PhotoEditViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PhotoEditViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(PhotoEditViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder puts off creating the single instance until create() first touches it.
   */
  private static final class InstanceHolder {
    private static final PhotoEditViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PhotoEditViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
