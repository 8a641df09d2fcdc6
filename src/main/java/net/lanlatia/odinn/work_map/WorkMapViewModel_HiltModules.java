/*
 * Exposes WorkMapViewModel through two modules. BindsModule adds it to a ViewModel map under its
 * fully qualified class name, and KeyModule contributes that same name to a string set.
 */
package net.lanlatia.odinn.work_map;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class WorkMapViewModel_HiltModules {
  private WorkMapViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("net.lanlatia.odinn.work_map.WorkMapViewModel")
    public abstract ViewModel binds(WorkMapViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // This string is identical to the StringKey on binds, so the set entry names the map entry.
      return "net.lanlatia.odinn.work_map.WorkMapViewModel";
    }
  }
}
