/*
 * Registers PhotoEditViewModel with Hilt: BindsModule puts it in the string-keyed ViewModel map,
 * and KeyModule adds the same class name to a string set.
 */
package net.lanlatia.odinn.camera.shot.presentation.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PhotoEditViewModel_HiltModules {
  private PhotoEditViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("net.lanlatia.odinn.camera.shot.presentation.viewmodels.PhotoEditViewModel")
    public abstract ViewModel binds(PhotoEditViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Kept equal to the StringKey on binds so the set entry and the map key agree for this view
      // model.
      return "net.lanlatia.odinn.camera.shot.presentation.viewmodels.PhotoEditViewModel";
    }
  }
}
