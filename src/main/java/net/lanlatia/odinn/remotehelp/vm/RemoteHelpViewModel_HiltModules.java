/*
 * Holds two Dagger modules for RemoteHelpViewModel. KeyModule adds the view model's fully
 * qualified class name to a set of strings, and BindsModule puts the view model into a ViewModel
 * map under that same string key.
 */
package net.lanlatia.odinn.remotehelp.vm;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class RemoteHelpViewModel_HiltModules {
  private RemoteHelpViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // This string must stay identical to the StringKey below, or the set entry and the map key
      // would no longer match.
      return "net.lanlatia.odinn.remotehelp.vm.RemoteHelpViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("net.lanlatia.odinn.remotehelp.vm.RemoteHelpViewModel")
    public abstract ViewModel binds(RemoteHelpViewModel vm);
  }
}
