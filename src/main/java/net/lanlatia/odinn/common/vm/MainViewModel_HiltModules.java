/*
 * Registers MainViewModel with Hilt's view model lookup in two halves. BindsModule puts the
 * injected MainViewModel into a string-keyed map of ViewModel bindings, and KeyModule adds a
 * string to a set. Both halves use the same fully qualified class name.
 */
package net.lanlatia.odinn.common.vm;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MainViewModel_HiltModules {
  private MainViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("net.lanlatia.odinn.common.vm.MainViewModel")
    public abstract ViewModel binds(MainViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {

      return "net.lanlatia.odinn.common.vm.MainViewModel";
    }
  }
}
