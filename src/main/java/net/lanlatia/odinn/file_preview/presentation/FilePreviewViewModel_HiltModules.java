/*
 * Registers FilePreviewViewModel with Hilt's view model lookup. BindsModule adds the injected
 * FilePreviewViewModel, as a ViewModel, to a map keyed by its fully qualified class name.
 * KeyModule contributes that same class name string to a set of strings, so both use an identical
 * literal.
 */
package net.lanlatia.odinn.file_preview.presentation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class FilePreviewViewModel_HiltModules {
  private FilePreviewViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("net.lanlatia.odinn.file_preview.presentation.FilePreviewViewModel")
    public abstract ViewModel binds(FilePreviewViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {

      return "net.lanlatia.odinn.file_preview.presentation.FilePreviewViewModel";
    }
  }
}
