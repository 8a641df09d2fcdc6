/*
 * Registers BrigadeCreateViewModel with Hilt through two Dagger modules. BindsModule puts the view
 * model into a ViewModel map keyed by its fully qualified class name. KeyModule adds that same
 * name to a string set, pairing each set entry with a map key.
 */
package net.lanlatia.odinn.brigades.presentation.create;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class BrigadeCreateViewModel_HiltModules {
  private BrigadeCreateViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("net.lanlatia.odinn.brigades.presentation.create.BrigadeCreateViewModel")
    public abstract ViewModel binds(BrigadeCreateViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "net.lanlatia.odinn.brigades.presentation.create.BrigadeCreateViewModel";
    }
  }
}
