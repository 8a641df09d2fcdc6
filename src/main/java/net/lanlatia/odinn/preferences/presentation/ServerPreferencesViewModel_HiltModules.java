/*
 * Registers ServerPreferencesViewModel through two Dagger modules. BindsModule puts the ViewModel
 * into a map of ViewModel keyed by its class name, and KeyModule adds the same name to a set of
 * String.
 */
package net.lanlatia.odinn.preferences.presentation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ServerPreferencesViewModel_HiltModules {
  private ServerPreferencesViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("net.lanlatia.odinn.preferences.presentation.ServerPreferencesViewModel")
    public abstract ViewModel binds(ServerPreferencesViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "net.lanlatia.odinn.preferences.presentation.ServerPreferencesViewModel";
    }
  }
}
