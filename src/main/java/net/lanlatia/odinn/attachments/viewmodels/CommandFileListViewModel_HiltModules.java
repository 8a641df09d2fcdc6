/*
 * Registers CommandFileListViewModel with Hilt through two Dagger modules. BindsModule adds the
 * view model to a map of ViewModel keyed by its fully qualified class name. KeyModule adds that
 * same name to a set of strings, so each set entry has a matching map entry.
 */
package net.lanlatia.odinn.attachments.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CommandFileListViewModel_HiltModules {
  private CommandFileListViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("net.lanlatia.odinn.attachments.viewmodels.CommandFileListViewModel")
    public abstract ViewModel binds(CommandFileListViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "net.lanlatia.odinn.attachments.viewmodels.CommandFileListViewModel";
    }
  }
}
