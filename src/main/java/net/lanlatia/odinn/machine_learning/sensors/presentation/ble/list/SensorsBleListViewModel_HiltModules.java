/*
 * Two Dagger modules register SensorsBleListViewModel under its class name. BindsModule puts the
 * view model into a string-keyed map of ViewModel, and KeyModule adds the same name to a set of
 * strings. The two literals must stay identical, or the key in the set will match no map entry.
 */
package net.lanlatia.odinn.machine_learning.sensors.presentation.ble.list;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SensorsBleListViewModel_HiltModules {
  private SensorsBleListViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("net.lanlatia.odinn.machine_learning.sensors.presentation.ble.list.SensorsBleListViewModel")
    public abstract ViewModel binds(SensorsBleListViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "net.lanlatia.odinn.machine_learning.sensors.presentation.ble.list.SensorsBleListViewModel";
    }
  }
}
