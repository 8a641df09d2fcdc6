/*
 * Exposes KeyModule's name string as a Dagger Factory. create always returns one shared instance,
 * held in a nested class so that it is built lazily on first use. provide rejects a null result
 * from KeyModule.provide.
 */
package net.lanlatia.odinn.file_preview.presentation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FilePreviewViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static FilePreviewViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(FilePreviewViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final FilePreviewViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FilePreviewViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
