/*
 * Registers CameraMlViewModel through two Dagger modules. BindsModule maps the class's full name
 * to the view model in a ViewModel map, and KeyModule adds the same name to a set of strings. The
 * literal in both places must match exactly.
 */
package net.lanlatia.odinn.machine_learning.camera.presentation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CameraMlViewModel_HiltModules {
  /**
   * Private constructor; this class only holds the nested modules.
   */
  private CameraMlViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("net.lanlatia.odinn.machine_learning.camera.presentation.CameraMlViewModel")
    public abstract ViewModel binds(CameraMlViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "net.lanlatia.odinn.machine_learning.camera.presentation.CameraMlViewModel";
    }
  }
}
