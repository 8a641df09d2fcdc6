/*
 * Registers BrigadeDetailsViewModel with Hilt through two Dagger modules. BindsModule binds the
 * view model into a ViewModel map under its fully qualified class name. KeyModule contributes that
 * identical string to a set, so both collections name the same class.
 */
package net.lanlatia.odinn.brigades.presentation.details;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class BrigadeDetailsViewModel_HiltModules {
  private BrigadeDetailsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("net.lanlatia.odinn.brigades.presentation.details.BrigadeDetailsViewModel")
    public abstract ViewModel binds(BrigadeDetailsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "net.lanlatia.odinn.brigades.presentation.details.BrigadeDetailsViewModel";
    }
  }
}
