/*
 * Registers ChecklistViewModel with Hilt through two Dagger modules. BindsModule puts the view
 * model into a map keyed by its fully qualified class name, and KeyModule adds that same name to a
 * set of keys.
 */
package net.lanlatia.odinn.checklists.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ChecklistViewModel_HiltModules {
  private ChecklistViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("net.lanlatia.odinn.checklists.viewmodels.ChecklistViewModel")
    public abstract ViewModel binds(ChecklistViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // This must equal the @StringKey on BindsModule.binds character for character, or the key
      // set and the view model map will not line up.
      return "net.lanlatia.odinn.checklists.viewmodels.ChecklistViewModel";
    }
  }
}
