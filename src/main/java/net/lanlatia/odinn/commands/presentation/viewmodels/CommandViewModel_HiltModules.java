/*
 * Registers CommandViewModel in two multibindings. BindsModule puts it into a string-keyed map of
 * ViewModel, and KeyModule adds the same class-name string to a set of strings.
 */
package net.lanlatia.odinn.commands.presentation.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CommandViewModel_HiltModules {
  private CommandViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("net.lanlatia.odinn.commands.presentation.viewmodels.CommandViewModel")
    public abstract ViewModel binds(CommandViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // This string must match the @StringKey above character for character, so that the set entry
      // names the map entry.
      return "net.lanlatia.odinn.commands.presentation.viewmodels.CommandViewModel";
    }
  }
}
