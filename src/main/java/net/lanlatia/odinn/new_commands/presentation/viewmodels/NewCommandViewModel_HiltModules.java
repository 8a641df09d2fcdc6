/*
 * Registers NewCommandViewModel for view model lookup. BindsModule adds the view model to a map of
 * ViewModel keyed by its fully qualified class name, and KeyModule adds that same name to a set of
 * strings.
 */
package net.lanlatia.odinn.new_commands.presentation.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class NewCommandViewModel_HiltModules {
  private NewCommandViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("net.lanlatia.odinn.new_commands.presentation.viewmodels.NewCommandViewModel")
    public abstract ViewModel binds(NewCommandViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // This string must equal the StringKey on binds above; if they differ, the key in the set
      // has no matching map entry.
      return "net.lanlatia.odinn.new_commands.presentation.viewmodels.NewCommandViewModel";
    }
  }
}
