/*
 * Makes ProcessListViewModel available to Hilt by putting it into the ViewModel map under its
 * fully qualified class name. KeyModule separately contributes the same name to a set of strings.
 */
package net.lanlatia.odinn.process.list.presentation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ProcessListViewModel_HiltModules {
  private ProcessListViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This string must match KeyModule's returned literal; nothing ties the two together except
     * the identical text.
     */
    @Binds
    @IntoMap
    @StringKey("net.lanlatia.odinn.process.list.presentation.ProcessListViewModel")
    public abstract ViewModel binds(ProcessListViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "net.lanlatia.odinn.process.list.presentation.ProcessListViewModel";
    }
  }
}
