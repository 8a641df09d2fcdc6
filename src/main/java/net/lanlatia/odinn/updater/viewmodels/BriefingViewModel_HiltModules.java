/*
 * Registers BriefingViewModel with Hilt through two Dagger modules. BindsModule binds the view
 * model into a ViewModel map under its fully qualified class name, and KeyModule adds that same
 * name to a set of strings. The private constructors stop the holder classes from being
 * instantiated.
 */
package net.lanlatia.odinn.updater.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class BriefingViewModel_HiltModules {
  private BriefingViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("net.lanlatia.odinn.updater.viewmodels.BriefingViewModel")
    public abstract ViewModel binds(BriefingViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "net.lanlatia.odinn.updater.viewmodels.BriefingViewModel";
    }
  }
}
