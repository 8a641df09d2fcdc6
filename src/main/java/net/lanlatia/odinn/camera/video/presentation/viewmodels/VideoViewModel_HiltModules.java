/*
 * Registers VideoViewModel with Hilt through two modules: BindsModule binds it into a ViewModel
 * map keyed by its class name, and KeyModule adds that name to a string set.
 */
package net.lanlatia.odinn.camera.video.presentation.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class VideoViewModel_HiltModules {
  private VideoViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("net.lanlatia.odinn.camera.video.presentation.viewmodels.VideoViewModel")
    public abstract ViewModel binds(VideoViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Same literal as the StringKey on binds, so the map and the set name the same class.
      return "net.lanlatia.odinn.camera.video.presentation.viewmodels.VideoViewModel";
    }
  }
}
