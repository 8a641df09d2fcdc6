/*
 * Contributes ObjectListViewModel to two Dagger multibindings. BindsModule puts the class into a
 * map of ViewModel keyed by its fully qualified name, and KeyModule adds that same name to a set
 * of strings.
 */
package net.lanlatia.odinn.objects.presentation.list;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ObjectListViewModel_HiltModules {
  /**
   * The outer class only groups the two modules, so it cannot be instantiated.
   */
  private ObjectListViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("net.lanlatia.odinn.objects.presentation.list.ObjectListViewModel")
    public abstract ViewModel binds(ObjectListViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "net.lanlatia.odinn.objects.presentation.list.ObjectListViewModel";
    }
  }
}
