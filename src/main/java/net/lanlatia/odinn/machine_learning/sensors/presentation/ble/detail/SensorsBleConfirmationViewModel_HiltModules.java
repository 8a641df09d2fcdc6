/*
 * Registers SensorsBleConfirmationViewModel with Hilt. BindsModule puts the view model into a
 * ViewModel map keyed by its fully qualified class name, and KeyModule adds that same name to a
 * String set.
 */
package net.lanlatia.odinn.machine_learning.sensors.presentation.ble.detail;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SensorsBleConfirmationViewModel_HiltModules {
  private SensorsBleConfirmationViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("net.lanlatia.odinn.machine_learning.sensors.presentation.ble.detail.SensorsBleConfirmationViewModel")
    public abstract ViewModel binds(SensorsBleConfirmationViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // This string must equal the StringKey above exactly, or the key set and the map entry would
      // not match.
      return "net.lanlatia.odinn.machine_learning.sensors.presentation.ble.detail.SensorsBleConfirmationViewModel";
    }
  }
}
