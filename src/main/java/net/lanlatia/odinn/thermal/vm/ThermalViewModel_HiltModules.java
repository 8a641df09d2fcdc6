/*
 * Registers ThermalViewModel for Hilt: BindsModule maps its fully qualified class name to the
 * ViewModel, and KeyModule adds that same name to a string set.
 */
package net.lanlatia.odinn.thermal.vm;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ThermalViewModel_HiltModules {
  private ThermalViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("net.lanlatia.odinn.thermal.vm.ThermalViewModel")
    public abstract ViewModel binds(ThermalViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Same literal as the StringKey above; changing one without the other leaves the set entry
      // naming no map key.
      return "net.lanlatia.odinn.thermal.vm.ThermalViewModel";
    }
  }
}
