/*
 * Two Dagger modules register SensorsWearOsConfirmationViewModel under its class name. BindsModule
 * binds it into a string-keyed map of ViewModel, and KeyModule contributes that same name to a set
 * of strings. Both literals must be changed together, or the set entry will no longer match its
 * map key.
 */
package net.lanlatia.odinn.machine_learning.sensors.presentation.wearos;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SensorsWearOsConfirmationViewModel_HiltModules {
  private SensorsWearOsConfirmationViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("net.lanlatia.odinn.machine_learning.sensors.presentation.wearos.SensorsWearOsConfirmationViewModel")
    public abstract ViewModel binds(SensorsWearOsConfirmationViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "net.lanlatia.odinn.machine_learning.sensors.presentation.wearos.SensorsWearOsConfirmationViewModel";
    }
  }
}
