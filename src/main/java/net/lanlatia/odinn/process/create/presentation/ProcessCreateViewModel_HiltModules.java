/*
 * Registers ProcessCreateViewModel with Hilt's view model lookup in two parts: BindsModule puts it
 * into a map of ViewModel bindings keyed by its fully qualified class name, and KeyModule adds
 * that same name to a set of strings.
 */
package net.lanlatia.odinn.process.create.presentation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ProcessCreateViewModel_HiltModules {
  private ProcessCreateViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key and the string returned by KeyModule are the same literal, so renaming one alone
     * makes them disagree.
     */
    @Binds
    @IntoMap
    @StringKey("net.lanlatia.odinn.process.create.presentation.ProcessCreateViewModel")
    public abstract ViewModel binds(ProcessCreateViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "net.lanlatia.odinn.process.create.presentation.ProcessCreateViewModel";
    }
  }
}
