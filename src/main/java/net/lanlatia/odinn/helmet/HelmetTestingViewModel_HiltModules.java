/*
 * Registers HelmetTestingViewModel with Hilt's view model support: BindsModule puts the view model
 * into a map of ViewModel keyed by its fully qualified class name, and KeyModule adds that same
 * name to a set of strings.
 */
package net.lanlatia.odinn.helmet;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class HelmetTestingViewModel_HiltModules {
  private HelmetTestingViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("net.lanlatia.odinn.helmet.HelmetTestingViewModel")
    public abstract ViewModel binds(HelmetTestingViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Same string as the StringKey on binds above.
      return "net.lanlatia.odinn.helmet.HelmetTestingViewModel";
    }
  }
}
