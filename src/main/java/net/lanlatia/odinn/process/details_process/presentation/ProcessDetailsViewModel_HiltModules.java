/*
 * Binds ProcessDetailsViewModel into Hilt's ViewModel map, keyed by its fully qualified class
 * name. KeyModule also places that name into a string set, so both registrations carry the same
 * identifier.
 */
package net.lanlatia.odinn.process.details_process.presentation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ProcessDetailsViewModel_HiltModules {
  private ProcessDetailsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The key literal is duplicated in KeyModule.provide; the two must stay equal for the map
     * entry and the set entry to refer to the same view model.
     */
    @Binds
    @IntoMap
    @StringKey("net.lanlatia.odinn.process.details_process.presentation.ProcessDetailsViewModel")
    public abstract ViewModel binds(ProcessDetailsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "net.lanlatia.odinn.process.details_process.presentation.ProcessDetailsViewModel";
    }
  }
}
