/*
 * Registers BrigadesListViewModel with Hilt through two Dagger modules: BindsModule adds it to a
 * string-keyed map of ViewModel bindings, and KeyModule adds its key to a set of strings.
 */
package net.lanlatia.odinn.brigades.presentation.list;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class BrigadesListViewModel_HiltModules {
  private BrigadesListViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("net.lanlatia.odinn.brigades.presentation.list.BrigadesListViewModel")
    public abstract ViewModel binds(BrigadesListViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Same string as the StringKey on binds, so the set entry and the map key name the same view
      // model.
      return "net.lanlatia.odinn.brigades.presentation.list.BrigadesListViewModel";
    }
  }
}
