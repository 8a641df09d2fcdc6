/*
 * Registers CameraViewModel with Hilt via two Dagger modules: BindsModule binds it into a
 * ViewModel map under its class name, and KeyModule contributes that name to a set of strings.
 */
package net.lanlatia.odinn.camera.shot.presentation.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CameraViewModel_HiltModules {
  private CameraViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("net.lanlatia.odinn.camera.shot.presentation.viewmodels.CameraViewModel")
    public abstract ViewModel binds(CameraViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Matches the StringKey on binds character for character, so both entries refer to one view
      // model.
      return "net.lanlatia.odinn.camera.shot.presentation.viewmodels.CameraViewModel";
    }
  }
}
